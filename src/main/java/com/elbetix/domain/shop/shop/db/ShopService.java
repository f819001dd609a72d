package com.elbetix.domain.shop.shop.db;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * Adds shop-specific lookups to the generic IService operations. Some of them filter deleted shops
 * and some do not.
 */
public interface ShopService extends IService<ShopEntity> {

    /**
     * The page argument carries the paging request and receives the total. Each record comes back
     * with its cabinetCount.
     */
    Page<ShopEntity> getShopList(
            Page<ShopEntity> page,
            Wrapper<ShopEntity> queryWrapper);

    /**
     * 查询最新的一条商店记录（按ID降序）
     *
     * @return 商店实体
     */
    ShopEntity selectFirstShop();

    /**
     * 查询所有未删除的商店
     *
     * @return 商店列表
     */
    List<ShopEntity> selectAll();

    /**
     * 根据商店ID查询商店
     *
     * @param shopId 商店ID
     * @return 商店实体
     */
    ShopEntity selectByShopId(Long shopId);

    /**
     * 根据商店名称查询商店
     *
     * @param shopName 商店名称
     * @return 商店实体
     */
    ShopEntity selectByShopName(String shopName);

    /**
     * 统计所有记录数
     *
     * @return 记录数
     */
    Long countAllRecord();

    /**
     * 根据企业微信ID获取商店列表（排除指定模式）
     *
     * @param corpid 企业微信ID
     * @param mode 要排除的模式
     * @return 商店列表
     */
    List<ShopEntity> getShopListByCorpid(String corpid, Long mode);
}
