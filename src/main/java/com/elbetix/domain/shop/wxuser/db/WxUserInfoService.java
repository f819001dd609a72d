/*
 * Extends the generic entity service with one paged listing whose conditions and page bounds come
 * from the passed query object.
 */
package com.elbetix.domain.shop.wxuser.db;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

/**
 * 微信用户信息表 服务类
 */
public interface WxUserInfoService extends IService<WxUserInfoEntity> {

    Page<WxUserInfoEntity> getWxUserInfoList(AbstractPageQuery<WxUserInfoEntity> query);
}
