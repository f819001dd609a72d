/*
 * Data access for ab98_user. It adds a paged filtered search and three single-row lookups, by
 * ID-card number, platform userid and openid, to the inherited CRUD methods.
 */
package com.elbetix.domain.ab98.user.db;

import com.elbetix.domain.ab98.user.query.SearchAb98UserQuery;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 汇邦云用户信息表 服务类
 */
public interface Ab98UserService extends IService<Ab98UserEntity> {

    Page<Ab98UserEntity> getUserListWithTagFilter(SearchAb98UserQuery<Ab98UserEntity> query);

    Ab98UserEntity getByIdnum(String idnum);

    Ab98UserEntity getByUserid(String userid);

    Ab98UserEntity getByOpenid(String openid);
}
