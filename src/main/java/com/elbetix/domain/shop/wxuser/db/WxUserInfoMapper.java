package com.elbetix.domain.shop.wxuser.db;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

public interface WxUserInfoMapper extends BaseMapper<WxUserInfoEntity> {
}
