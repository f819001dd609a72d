/*
 * Implements the user lookups on MyBatis-Plus's ServiceImpl. Paging relies on the interceptor bean
 * from ElbeTixApplication. Every lookup also skips soft-deleted rows through BaseEntity's
 * @TableLogic.
 */
package com.elbetix.domain.ab98.user.db;

import com.elbetix.domain.ab98.user.query.SearchAb98UserQuery;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * 汇邦云用户信息表 服务实现类
 */
@Service
public class Ab98UserServiceImpl extends ServiceImpl<Ab98UserMapper, Ab98UserEntity> implements Ab98UserService {

    @Override
    public Page<Ab98UserEntity> getUserListWithTagFilter(SearchAb98UserQuery<Ab98UserEntity> query) {
        // toPage supplies pageNum and pageSize, and the interceptor adds a count and a LIMIT. Page
        // 3 of size 10, for example, reads rows 21 to 30 in the order set by the query.
        return this.page(query.toPage(), query.toQueryWrapper());
    }

    // 同一字段可能对应多条记录时取最新的一条
    @Override
    public Ab98UserEntity getByIdnum(String idnum) {
        // Sorting by descending key with LIMIT 1 keeps the newest match, so one() never sees two
        // rows. With no match, or a null idnum, the result is null.
        return this.lambdaQuery().eq(Ab98UserEntity::getIdnum, idnum)
                .orderByDesc(Ab98UserEntity::getAb98UserId).last("LIMIT 1").one();
    }

    @Override
    public Ab98UserEntity getByUserid(String userid) {
        // Uses the same newest-row rule as getByIdnum, keyed on the platform userid.
        return this.lambdaQuery().eq(Ab98UserEntity::getUserid, userid)
                .orderByDesc(Ab98UserEntity::getAb98UserId).last("LIMIT 1").one();
    }

    @Override
    public Ab98UserEntity getByOpenid(String openid) {
        // Uses the same newest-row rule as getByIdnum, keyed on openid.
        return this.lambdaQuery().eq(Ab98UserEntity::getOpenid, openid)
                .orderByDesc(Ab98UserEntity::getAb98UserId).last("LIMIT 1").one();
    }
}
