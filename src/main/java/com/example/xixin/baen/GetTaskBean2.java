package com.example.xixin.baen;

/**
 * Server reply bean; it holds only the members that callers read.
 */
public class GetTaskBean2 {
    public static class DataBean {
        public static class RoleListBean {
            public static class RoleUsersBean {
            }
        }
    }
}
