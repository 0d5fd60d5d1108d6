package cn.solbedor.track.model;

import android.text.TextUtils;

import com.baidu.trace.model.SortType;

/**
 * History track query options: those of a distance query, and the page (pageIndex from 1,
 * pageSize) and order ("asc" or "desc", ascending by default) of the points.
 */
public class QueryHistoryTrackOption extends QueryTrackDistanceOption {
    private int pageIndex = 1;
    private int pageSize = 100;
    private String sortType;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public SortType getSortTypeWrap() {
        if (TextUtils.isEmpty(sortType)) return SortType.asc;
        return "desc".equals(sortType) ? SortType.desc : SortType.asc;
    }
}
