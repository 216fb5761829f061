/*
 * Holds a list of per-permission outcomes, each pairing a permission name with whether it was
 * authorized. The nested result is Serializable but the outer holder is not. The list is null
 * until setList is called.
 */
package com.obdera.dlpermison.permison.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 权限响应集合
 */
public class PermissionResultList {
    private List<PermissionResult> list;

    public static class PermissionResult implements Serializable {
        private String permissionName;
        private boolean isAuthorize;

        public String getPermissionName() {
            return permissionName;
        }

        public boolean isAuthorize() {
            return isAuthorize;
        }

        public void setAuthorize(boolean authorize) {
            isAuthorize = authorize;
        }

        public void setPermissionName(String permissionName) {
            this.permissionName = permissionName;
        }

        /**
         * Leaves the name null and isAuthorize false.
         */
        public PermissionResult() {
        }

        public PermissionResult(String permissionName, boolean isAuthorize) {
            this.permissionName = permissionName;
            this.isAuthorize = isAuthorize;
        }
    }

    public List<PermissionResult> getList() {
        return list;
    }

    public void setList(List<PermissionResult> list) {
        this.list = list;
    }

}
