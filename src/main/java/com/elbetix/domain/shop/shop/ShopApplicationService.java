/*
 * Coordinates shop reads and writes for callers. List and page reads go through ShopService and
 * are wrapped into ShopDTO objects. Add, update and delete create or load a ShopModel from
 * ShopModelFactory and let the model persist itself. Updating guards one transition: before a shop
 * moves into mode 3, it asks SmartCabinetService for the shop's live cabinets and
 * CabinetCellService for their cells that hold goods, and refuses the change if any exist. The
 * four collaborators are set once through the constructor and hold no per-call state.
 */
package com.elbetix.domain.shop.shop;

import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.cabinet.cell.db.CabinetCellEntity;
import com.elbetix.domain.cabinet.cell.db.CabinetCellService;
import com.elbetix.domain.cabinet.smartCabinet.db.SmartCabinetEntity;
import com.elbetix.domain.cabinet.smartCabinet.db.SmartCabinetService;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.shop.shop.command.AddShopCommand;
import com.elbetix.domain.shop.shop.command.UpdateShopCommand;
import com.elbetix.domain.shop.shop.db.ShopEntity;
import com.elbetix.domain.shop.shop.db.ShopService;
import com.elbetix.domain.shop.shop.dto.ShopDTO;
import com.elbetix.domain.shop.shop.model.ShopModel;
import com.elbetix.domain.shop.shop.model.ShopModelFactory;
import com.elbetix.domain.shop.shop.query.SearchShopQuery;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;

/**
 * 商店服务类
 */
@Slf4j
@Service
public class ShopApplicationService {

    private final ShopService shopService;

    private final ShopModelFactory shopModelFactory;

    private final SmartCabinetService smartCabinetService;

    private final CabinetCellService cabinetCellService;

    /**
     * 获取商店分页数据
     *
     * @param query 搜索查询
     * @return 商店分页数据
     */
    public PageDTO<ShopDTO> getShopPage(SearchShopQuery<ShopEntity> query) {
        // Paging comes from query.toPage() and filters from toQueryWrapper(), and both go to the
        // mapper's joined query, so each record also carries cabinetCount. The total is read from
        // the same Page, so it matches the applied filter.
        Page<ShopEntity> page = shopService.getShopList(query.toPage(), query.toQueryWrapper());
        List<ShopDTO> dtoList = page.getRecords().stream().map(ShopDTO::new).collect(Collectors.toList());
        return new PageDTO<>(dtoList, page.getTotal());
    }

    /**
     * 获取所有商店列表
     *
     * @param query 搜索查询
     * @return 商店列表
     */
    public List<ShopDTO> getShopList(SearchShopQuery<ShopEntity> query) {
        // Returns every row from the base list() with no filter or paging.
        List<ShopEntity> list = shopService.list();
        return list.stream().map(ShopDTO::new).collect(Collectors.toList());
    }

    /**
     * 根据ID获取商店
     *
     * @param shopId 商店ID
     * @return 商店DTO
     */
    public ShopDTO getShopById(Long shopId) {
        ShopEntity shopEntity = shopService.getById(shopId);
        return new ShopDTO(shopEntity);
    }

    /**
     * 根据企业微信ID获取商店列表（排除指定模式）
     *
     * @param corpid 企业微信ID
     * @param mode   运行模式
     * @return 商店列表
     */
    public List<ShopEntity> getShopListByCorpid(String corpid, Long mode) {
        // Delegates to ShopService, which keeps shops with this corpid whose mode differs from the
        // given one and that are not marked deleted.
        return shopService.getShopListByCorpid(corpid, mode);
    }

    /**
     * 添加商店
     *
     * @param command 添加命令
     */
    public void addShop(AddShopCommand command) {
        // The factory supplies a fresh model, which must be filled from the command before
        // insert() runs.
        ShopModel model = shopModelFactory.create();
        model.loadAddCommand(command);
        model.insert();
    }

    /**
     * 更新商店
     * 当设置模式为3（会员模式）时，需要校验该商店下的柜子是否绑定了商品
     *
     * @param command 更新命令
     * @throws RuntimeException 当商店下存在已绑定商品的柜子且要设置为会员模式时抛出
     */
    public void updateShop(UpdateShopCommand command) {
        // 获取当前商店信息
        ShopModel model = shopModelFactory.loadById(command.getShopId());
        
        // 当设置模式为会员模式时，检查该商店下是否有绑定商品的柜子
        if (command.getMode() != null && !command.getMode().equals(model.getMode()) && command.getMode().equals(3)) {
            // 查询该商店下的所有柜子
            QueryWrapper<SmartCabinetEntity> smartCabinetQueryWrapper = new QueryWrapper<>();
            // This branch runs only when the command names a mode that differs from the stored one
            // and equals 3, which ShopEntity documents as member mode. For example, stored 2 and
            // requested 3 enters the branch, while stored 3 and requested 3 skips it.
            smartCabinetQueryWrapper.eq("shop_id", command.getShopId());
            // Soft-deleted cabinets are left out, so their cells cannot block the change.
            smartCabinetQueryWrapper.eq("deleted", false);
            List<SmartCabinetEntity> cabinetEntities = smartCabinetService.list(smartCabinetQueryWrapper);
            
            // 如果该商店下有柜子
            if (cabinetEntities != null && !cabinetEntities.isEmpty()) {
                // 检查这些柜子中是否有格子绑定了商品
                QueryWrapper<CabinetCellEntity> cabinetCellQueryWrapper = new QueryWrapper<>();
                // All of the shop's cabinet ids go into one IN list, so every cell is checked in a
                // single query. The surrounding empty check keeps this list from being empty.
                cabinetCellQueryWrapper.in("cabinet_id", 
                        cabinetEntities.stream().map(SmartCabinetEntity::getCabinetId).collect(Collectors.toList()));
                cabinetCellQueryWrapper.isNotNull("goods_id");  // 绑定了商品的格子
                cabinetCellQueryWrapper.eq("deleted", false);
                
                List<CabinetCellEntity> cells = cabinetCellService.list(cabinetCellQueryWrapper);
                
                // 如果存在绑定了商品的柜格，则不允许设置为会员模式
                if (cells != null && !cells.isEmpty()) {
                    // Throwing before loadUpdateCommand means nothing on the model is changed or
                    // saved when the check fails.
                    throw new RuntimeException("该商店下存在已绑定商品的柜子，请先解绑商品后再修改模式");
                }
            }
        }
        
        // 通过校验后进行更新操作
        model.loadUpdateCommand(command);
        // Saves by id only after the guard has passed. When the mode is null or unchanged, no
        // cabinet or cell queries run at all.
        model.updateById();
    }

    /**
     * 删除商店
     *
     * @param command 批量删除命令
     */
    public void deleteShop(BulkOperationCommand<Long> command) {
        // Each id is loaded through the factory and deleted with its own call, so an empty id list
        // deletes nothing.
        for (Long shopId : command.getIds()) {
            ShopModel model = shopModelFactory.loadById(shopId);
            model.deleteById();
        }
    }

    /**
     * 统计所有记录数量
     *
     * @return 记录数量
     */
    public Long countAllRecord() {
        // Counts only rows whose deleted flag is 0, as the mapper's SQL states.
        return shopService.countAllRecord();
    }

    public ShopApplicationService(ShopService shopService, ShopModelFactory shopModelFactory, SmartCabinetService smartCabinetService, CabinetCellService cabinetCellService) {
        this.shopService = shopService;
        this.shopModelFactory = shopModelFactory;
        this.smartCabinetService = smartCabinetService;
        this.cabinetCellService = cabinetCellService;
    }
}
