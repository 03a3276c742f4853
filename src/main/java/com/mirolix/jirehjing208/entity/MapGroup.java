/*
 * Models a three-level map catalogue in which groups hold subgroups and subgroups hold MapListBean
 * entries. The lists have only getters and stay null unless a reflective decoder fills them. Each
 * entry exposes just its name for reading.
 */
package com.mirolix.jirehjing208.entity;

import java.util.List;

public class MapGroup {

    private List<MapSubGroup> subGroupList;

    public List<MapSubGroup> getSubGroupList() {
        return subGroupList;
    }

    public static class MapSubGroup {

        private List<MapListBean> mapList;

        public List<MapListBean> getMapList() {
            return mapList;
        }

        /**
         * Fields that have setters but no getters are written only through those setters or by
         * serialisation. When an entry is written as JSON they appear as groupName, parentId,
         * parentGroupName, groupId and mapType, as the test's mapJson check shows.
         */
        public static class MapListBean {
            private String name, groupName, parentId, parentGroupName, groupId;
            private int mapType;

            public String getName() {
                return name;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public void setParentId(String parentId) {
                this.parentId = parentId;
            }

            public void setParentGroupName(String parentGroupName) {
                this.parentGroupName = parentGroupName;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public void setMapType(int mapType) {
                this.mapType = mapType;
            }
        }
    }
}
