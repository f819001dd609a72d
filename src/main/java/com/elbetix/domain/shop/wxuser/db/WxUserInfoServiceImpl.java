/*
 * Implements the paged listing by handing the query's own page and condition wrapper to the
 * inherited page method. All filtering therefore lives in the query subclass, such as
 * SearchWxUserInfoQuery.
 */
package com.elbetix.domain.shop.wxuser.db;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

/**
 * 微信用户信息表 服务实现类
 */
@Service
public class WxUserInfoServiceImpl extends ServiceImpl<WxUserInfoMapper, WxUserInfoEntity> implements WxUserInfoService {

    @Override
    public Page<WxUserInfoEntity> getWxUserInfoList(AbstractPageQuery<WxUserInfoEntity> query) {
        return this.page(query.toPage(), query.toQueryWrapper());
    }
}
