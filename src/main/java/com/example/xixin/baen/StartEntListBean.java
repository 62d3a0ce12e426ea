package com.example.xixin.baen;

import java.util.List;

/**
 * The user's enterprises.
 */
public class StartEntListBean extends BaseEntity<List<QueryCompanyListBean.DataBean>> {
}
