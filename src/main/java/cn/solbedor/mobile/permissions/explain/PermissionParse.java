/*
 * Turns a list of Android permission names into the title and body text for the description card
 * that PermissionHandler shows. parsePermissions maps each permission to a group title and a group
 * description from string resources. It merges duplicates so that each group contributes once,
 * then packs both results into a Bundle under "title" and "desc", the keys handleMessage reads.
 * The two mapping switches share one grouping of permissions and must be kept in step when a
 * permission is added.
 */
package cn.solbedor.mobile.permissions.explain;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;

import cn.solbedor.mobile.permissions.R;

import com.blankj.utilcode.util.StringUtils;

import java.util.Arrays;
import java.util.HashSet;

public class PermissionParse {

    /**
     * A null array makes both helpers throw on permissions.length. An empty array yields the bare
     * suffix as the title and an empty description.
     */
    public static Bundle parsePermissions(String[] permissions) {
        Bundle bundle = new Bundle();
        bundle.putString("title",getPermissionTitle(permissions));
        bundle.putString("desc",getPermissionDesc(permissions));
        return bundle;
    }

    private  static String getPermissionTitle(String[] permissions) {
        // Each slot holds the title for the permission at the same index, so permissions from one
        // group, for example fine and coarse location, appear here twice until the set merges
        // them.
        String[] str = new String[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            str[i] = permission2title(permissions[i]);
        }
        // HashSet order is unspecified, so title order can differ from request order. An unknown
        // permission gives "", which is left out so that no stray separator remains. An empty
        // array gives just the suffix.
        HashSet<String> titles = new HashSet<>(Arrays.asList(str));
        titles.remove("");
        // Distinct titles are joined with the fixed separator and the fixed suffix is appended:
        // requesting camera and microphone yields both resource titles with one separator between
        // them, then the suffix.
        return  String.join("、", titles) + "权限使用说明";
    }

    private static String getPermissionDesc(String[] permissions) {

        String[] str = new String[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            // Each requested permission name is written to the log at warning level under the tag
            // "info" before it is mapped.
            Log.w("info",permissions[i]);
            str[i] = permission2desc(permissions[i]);
        }
        // The set drops repeated descriptions, so three contacts permissions give one contacts
        // paragraph. Unknown permissions map to "", which adds nothing to a join with an empty
        // separator. Set order is unspecified, so paragraph order may differ from the request
        // order and from the title order.
        return String.join("", new HashSet<>(Arrays.asList(str)));
    }

    /**
     * Several related permissions fall through to one shared title, which lets the set in
     * getPermissionTitle collapse a group to a single entry. Anything not listed returns "" rather
     * than null.
     */
    private static String permission2title(String permission){
        switch (permission){
            case Manifest.permission.CAMERA:return StringUtils.getString(R.string.permission_camera_title);
            case Manifest.permission.RECORD_AUDIO:return StringUtils.getString(R.string.permission_audio_title);
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                return StringUtils.getString(R.string.permission_location_title);
            case Manifest.permission.READ_CONTACTS:
            case Manifest.permission.WRITE_CONTACTS:
            case Manifest.permission.GET_ACCOUNTS:
                return StringUtils.getString(R.string.permission_contacts_title);
            case Manifest.permission.READ_SMS:
            case Manifest.permission.SEND_SMS:
            case Manifest.permission.RECEIVE_SMS:
            case Manifest.permission.RECEIVE_WAP_PUSH:
            case Manifest.permission.RECEIVE_MMS:
                return StringUtils.getString(R.string.permission_sms_title);
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.READ_CALL_LOG:
            case Manifest.permission.WRITE_CALL_LOG:
            case Manifest.permission.USE_SIP:
                return StringUtils.getString(R.string.permission_phone_title);
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
                return StringUtils.getString(R.string.permission_calendar_title);
            case Manifest.permission.BLUETOOTH_ADVERTISE:
            case Manifest.permission.BLUETOOTH_CONNECT:
            case Manifest.permission.BLUETOOTH_SCAN:
            case Manifest.permission.BLUETOOTH_ADMIN:
            case Manifest.permission.BLUETOOTH:
            case Manifest.permission.BLUETOOTH_PRIVILEGED:
                return StringUtils.getString(R.string.permission_bluetooth_title);
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return StringUtils.getString(R.string.permission_storage_title);
            case Manifest.permission.REQUEST_INSTALL_PACKAGES:
                return StringUtils.getString(R.string.permission_install_title);
            default: return "";
        }
    }

    /**
     * Uses the same grouping as permission2title, so the titles and paragraphs in the card cover
     * the same groups. Unlisted permissions again give "".
     */
    private static String permission2desc(String permission){
        switch (permission){
            case Manifest.permission.CAMERA:return StringUtils.getString(R.string.permission_camera_desc);
            case Manifest.permission.RECORD_AUDIO:return StringUtils.getString(R.string.permission_audio_desc);
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                return StringUtils.getString(R.string.permission_location_desc);
            case Manifest.permission.READ_CONTACTS:
            case Manifest.permission.WRITE_CONTACTS:
            case Manifest.permission.GET_ACCOUNTS:
                return StringUtils.getString(R.string.permission_contacts_desc);
            case Manifest.permission.READ_SMS:
            case Manifest.permission.SEND_SMS:
            case Manifest.permission.RECEIVE_SMS:
            case Manifest.permission.RECEIVE_WAP_PUSH:
            case Manifest.permission.RECEIVE_MMS:
                return StringUtils.getString(R.string.permission_sms_desc);
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.READ_CALL_LOG:
            case Manifest.permission.WRITE_CALL_LOG:
            case Manifest.permission.USE_SIP:
                return StringUtils.getString(R.string.permission_phone_desc);
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
                return StringUtils.getString(R.string.permission_calendar_desc);
            case Manifest.permission.BLUETOOTH_ADVERTISE:
            case Manifest.permission.BLUETOOTH_CONNECT:
            case Manifest.permission.BLUETOOTH_SCAN:
            case Manifest.permission.BLUETOOTH_ADMIN:
            case Manifest.permission.BLUETOOTH:
            case Manifest.permission.BLUETOOTH_PRIVILEGED:
                return StringUtils.getString(R.string.permission_bluetooth_desc);
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return StringUtils.getString(R.string.permission_storage_desc);
            case Manifest.permission.REQUEST_INSTALL_PACKAGES:
                return StringUtils.getString(R.string.permission_install_desc);
            default: return "";
        }
    }


}
