/*
 * Implements ShopService on top of MyBatis-Plus's ServiceImpl, so generic operations such as list
 * and getById come from the base class, and baseMapper is the ShopMapper. Most custom methods pass
 * straight through to the matching mapper statement. Only the corpid lookup builds its own
 * condition.
 */
package com.elbetix.domain.shop.shop.db;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * Registered as a Spring bean, so ShopApplicationService receives it as its ShopService.
 */
@Service
public class ShopServiceImpl extends ServiceImpl<ShopMapper, ShopEntity> implements ShopService {

    @Override
    public Page<ShopEntity> getShopList(Page<ShopEntity> page, Wrapper<ShopEntity> queryWrapper) {
        return baseMapper.getShopList(page, queryWrapper);
    }

    @Override
    public ShopEntity selectFirstShop() {
        return baseMapper.selectFirstShop();
    }

    @Override
    public List<ShopEntity> selectAll() {
        return baseMapper.selectAll();
    }

    @Override
    public ShopEntity selectByShopId(Long shopId) {
        return baseMapper.selectByShopId(shopId);
    }

    @Override
    public ShopEntity selectByShopName(String shopName) {
        return baseMapper.selectByShopName(shopName);
    }

    @Override
    public Long countAllRecord() {
        return baseMapper.countAllRecord();
    }

    @Override
    public List<ShopEntity> getShopListByCorpid(String corpid, Long mode) {
        QueryWrapper<ShopEntity> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("corpid", corpid);
        // 排除指定模式
        queryWrapper.ne("mode", mode);
        // 只查询未删除的商店
        queryWrapper.eq("deleted", 0);
        // Builds WHERE corpid = ? AND mode <> ? AND deleted = 0. A shop whose mode is NULL is also
        // left out, because SQL's <> never matches NULL. For example, corp A with mode 3 returns
        // that corp's live shops in modes 0, 1, 2 and 4.
        return list(queryWrapper);
    }
}
