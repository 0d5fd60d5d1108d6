/*
 * Serializable carrier for an ordered list of NavigationPoint stops, which it can turn into the
 * BNRoutePlanNode list that the navigation SDK adapter takes for route planning.
 */
package cn.solbedor.navigation.model;

import com.baidu.navisdk.adapter.BNRoutePlanNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NavigationOption implements Serializable {
    private List<NavigationPoint> nodeList;

    public List<NavigationPoint> getNodeList() {
        return nodeList;
    }

    public void setNodeList(List<NavigationPoint> nodeList) {
        this.nodeList = nodeList;
    }

    public List<BNRoutePlanNode> getBNRoutePlanNodeList() {
        List<BNRoutePlanNode> list = new ArrayList<>();
        // The output keeps input order one for one; nodeList must be set before this call, or the
        // loop throws NullPointerException.
        for (NavigationPoint point : nodeList) {
            list.add(point.getBNRoutePlanNode());
        }
        return list;
    }
}
