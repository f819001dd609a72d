/*
 * Spring service that reads and maintains smart cabinets together with their shops, mainboards,
 * cells and goods. The list and detail queries load cabinets first, then attach shop names by
 * matching shop ids in memory. The selling, renting and rented-by-user views batch-load cabinets
 * and cells, and goods for the selling view, with IN-clause query wrappers, then group the rows
 * under each cabinet. Creating a cabinet inserts the cabinet, then its mainboards, then its cells
 * from a numbered template; cell creation needs the mainboard models returned by mainboard
 * creation.
 */
package com.elbetix.domain.cabinet.smartCabinet;

import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.cabinet.cell.command.AddCabinetCellCommand;
import com.elbetix.domain.cabinet.cell.db.CabinetCellDO;
import com.elbetix.domain.cabinet.cell.db.CabinetCellEntity;
import com.elbetix.domain.cabinet.cell.db.CabinetCellService;
import com.elbetix.domain.cabinet.cell.model.CabinetCellModel;
import com.elbetix.domain.cabinet.cell.model.CabinetCellModelFactory;
import com.elbetix.domain.cabinet.mainboard.command.AddCabinetMainboardCommand;
import com.elbetix.domain.cabinet.mainboard.model.CabinetMainboardModel;
import com.elbetix.domain.cabinet.mainboard.model.CabinetMainboardModelFactory;
import com.elbetix.domain.cabinet.smartCabinet.command.AddSmartCabinetCommand;
import com.elbetix.domain.cabinet.smartCabinet.command.UpdateSmartCabinetCommand;
import com.elbetix.domain.cabinet.smartCabinet.db.SmartCabinetDO;
import com.elbetix.domain.cabinet.smartCabinet.db.SmartCabinetEntity;
import com.elbetix.domain.cabinet.smartCabinet.db.SmartCabinetService;
import com.elbetix.domain.cabinet.smartCabinet.dto.CabinetDetailDTO;
import com.elbetix.domain.cabinet.smartCabinet.dto.RentingCabinetDetailDTO;
import com.elbetix.domain.cabinet.smartCabinet.dto.SmartCabinetDTO;
import com.elbetix.domain.cabinet.smartCabinet.model.SmartCabinetModel;
import com.elbetix.domain.cabinet.smartCabinet.model.SmartCabinetModelFactory;
import com.elbetix.domain.cabinet.smartCabinet.query.SearchSmartCabinetQuery;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.shop.goods.db.ShopGoodsEntity;
import com.elbetix.domain.shop.goods.db.ShopGoodsService;
import com.elbetix.domain.shop.shop.db.ShopEntity;
import com.elbetix.domain.shop.shop.db.ShopService;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 智能售货柜服务类
 **/
@Service
@RequiredArgsConstructor
public class SmartCabinetApplicationService {

    private final SmartCabinetService smartCabinetService;
    private final SmartCabinetModelFactory smartCabinetModelFactory;
    private final CabinetCellService cabinetCellService;
    private final ShopGoodsService shopGoodsService;
    private final ShopService shopService;
    private final CabinetMainboardModelFactory cabinetMainboardModelFactory;
    private final CabinetCellModelFactory cabinetCellModelFactory;

    /**
     * 查询柜子管理列表
     */
    public PageDTO<SmartCabinetDTO> getSmartCabinetPage(SearchSmartCabinetQuery<SmartCabinetEntity> query) {
        // 一次性获取所有相关数据
        List<ShopEntity> shopEntities = shopService.selectAll();

        // 查询分页数据
        Page<SmartCabinetEntity> page = smartCabinetService.getCabinetList(query);
        // The page records are mapped to DTOs after the full shop list was loaded, so shop data is
        // joined without one query per cabinet.
        List<SmartCabinetDTO> dtoList = page.getRecords().stream()
                .map(SmartCabinetDTO::new)
                .collect(Collectors.toList());

        // 在内存中进行数据关联
        dtoList.forEach(dto -> {
            // 查找关联的商铺信息
            ShopEntity shopDo = shopEntities.stream()
                    .filter(shop -> shop.getShopId().equals(dto.getShopId()))
                    .findFirst()
                    .orElse(null);
            // A cabinet whose shopId matches no loaded shop keeps null shopName and mode; each DTO
            // scans the whole shop list linearly.
            if (shopDo != null) {
                dto.setShopName(shopDo.getShopName());
                dto.setMode(shopDo.getMode());
            }
        });

        // The total comes from the page query rather than dtoList.size(), so it counts every
        // matching row, not only the current page.
        return new PageDTO<>(dtoList, page.getTotal());
    }

    /**
     * 查询柜子管理列表（不分页）
     */
    public List<SmartCabinetDTO> getSmartCabinetList(SearchSmartCabinetQuery<SmartCabinetEntity> query) {
        // 商铺信息一次性获取，然后在内存中关联
        List<ShopEntity> shopEntities = shopService.selectAll();

        // 查询数据
        List<SmartCabinetDTO> dtoList = smartCabinetService.selectCabinetList(query.toQueryWrapper()).stream()
                .map(SmartCabinetDTO::new)
                .collect(Collectors.toList());

        // 在内存中进行数据关联
        dtoList.forEach(dto -> {
            // 查找关联的商铺信息
            ShopEntity shopDo = shopEntities.stream()
                    .filter(shop -> shop.getShopId().equals(dto.getShopId()))
                    .findFirst()
                    .orElse(null);
            // Same in-memory join as the paged variant: an unmatched shop leaves shopName and mode
            // unset.
            if (shopDo != null) {
                dto.setShopName(shopDo.getShopName());
                dto.setMode(shopDo.getMode());
            }
        });
        // Unlike the paged query, all matching cabinets are returned at once with no total.
        return dtoList;

    }

    /**
     * 查询柜子详情
     */
    public SmartCabinetDTO getSmartCabinetById(Long cabinetId) {
        // The cabinet is loaded through the model factory and wrapped in a DTO before the cell
        // counts and names are added.
        SmartCabinetEntity cabinet = smartCabinetModelFactory.loadById(cabinetId);
        SmartCabinetDTO dto = new SmartCabinetDTO(cabinet);
        // 已用货道统计
        List<CabinetCellDO> cabinetCellDOS = cabinetCellService.selectCabinetCellDOList(cabinetId);
        // Usage status 2 counts as used and 1 as available; cells with any other status fall in
        // neither count, so used plus available can be lower than the cell total. Math.toIntExact
        // throws ArithmeticException if a count exceeds the int range.
        dto.setUsedCells(Math.toIntExact(
                cabinetCellDOS.stream().filter(cell -> cell.getUsageStatus().equals(2)).count()));
        // 可用货道统计
        dto.setAvailableCells(Math.toIntExact(
                cabinetCellDOS.stream().filter(cell -> cell.getUsageStatus().equals(1)).count()));
        // 通过店铺id查询店铺名称
        List<ShopEntity> shopEntities = shopService.selectAll();
        // Falls back to an empty string when no shop matches, whereas the list methods leave the
        // name unset.
        dto.setShopName(shopEntities.stream()
                .filter(shop -> shop.getShopId().equals(dto.getShopId()))
                .findFirst()
                .map(ShopEntity::getShopName)
                .orElse(""));

        // 查询关联主柜子
        SmartCabinetEntity mainCabinet = smartCabinetService.getByCabinetId(cabinet.getMainCabinet());
        // The main cabinet name is filled only when a cabinet with the id in mainCabinet is found.
        if (mainCabinet != null) {
            dto.setMainCabinetName(mainCabinet.getCabinetName());
        }

        return dto;
    }

    /**
     * 新增柜子管理
     */
    @Transactional
    public void addSmartCabinet(AddSmartCabinetCommand command) {
        // Missing lockControlNo and location both default to 1 on the command before it is loaded
        // into the model.
        SmartCabinetModel model = smartCabinetModelFactory.create();
        if (command.getLockControlNo() == null) {
            command.setLockControlNo(1);
        }
        if (command.getLocation() == null) {
            command.setLocation(1);
        }
        model.loadAddCommand(command);
        // The insert runs before the template steps because they copy cabinetModel.getCabinetId()
        // into every mainboard and cell command.
        model.insert();

        //创建柜子主板和货道
        List<CabinetMainboardModel> mainboardModels = createCabinetMainboardByTemplate(model);
        // Because the method is @Transactional, a runtime exception from template creation, such
        // as a non-numeric or unknown template number, rolls back the cabinet insert as well. The
        // mainboard list must be created first so each cell can reference a mainboard id.
        createCabinetCellsByTemplate(model,mainboardModels);
    }

    /**
     * 更新柜子管理
     */
    public void updateSmartCabinet(UpdateSmartCabinetCommand command) {
        // The existing cabinet is loaded first, so the update applies to the stored state merged
        // with the command.
        SmartCabinetModel model = smartCabinetModelFactory.loadById(command.getCabinetId());
        model.loadUpdateCommand(command);
        model.updateById();
    }

    /**
     * 删除柜子管理
     */
    public void deleteSmartCabinet(BulkOperationCommand<Long> command) {
        // Each id is loaded and deleted separately, one load and one delete per cabinet.
        for (Long cabinetId : command.getIds()) {
            SmartCabinetModel model = smartCabinetModelFactory.loadById(cabinetId);
            model.deleteById();
        }
    }

    /**
     * Passes straight through to the persistence service with no filtering.
     */
    public List<SmartCabinetEntity> selectAll() {
        return smartCabinetService.selectAll();
    }

    /**
     * 获取柜格详情列表（用于卖货页面）
     */
    public List<CabinetDetailDTO> getCabinetDetail(Long shopId) {
        // 1. 查询商铺下所有智能柜
        QueryWrapper<SmartCabinetEntity> smartCabinetEntityQueryWrapper = new QueryWrapper<>();
        // The deleted flag is filtered explicitly, so soft-deleted cabinets of the shop are
        // excluded.
        smartCabinetEntityQueryWrapper.eq("shop_id", shopId)
                .eq("deleted", false);
        List<SmartCabinetEntity> smartCabinets = smartCabinetService.list(smartCabinetEntityQueryWrapper);
        // The early return keeps the next step from building an IN clause over an empty id list.
        if (smartCabinets.isEmpty()) {
            return new ArrayList<>();
        }

        // 2. 批量查询柜子对应的货道信息
        QueryWrapper<CabinetCellEntity> cabinetCellEntityQueryWrapper = new QueryWrapper<>();
        // Cabinet ids are de-duplicated and nulls dropped before they go into the IN clause.
        cabinetCellEntityQueryWrapper.in("cabinet_id",
                        smartCabinets.stream()
                                .map(SmartCabinetEntity::getCabinetId)
                                .filter(Objects::nonNull)
                                .distinct()
                                .collect(Collectors.toList()))
                .eq("deleted", false);
        // A single query fetches the non-deleted cells of every cabinet in the shop.
        List<CabinetCellEntity> cabinetCells = cabinetCellService.list(cabinetCellEntityQueryWrapper);

        // 3. 批量查询商品信息
        QueryWrapper<ShopGoodsEntity> shopGoodsEntityQueryWrapper = new QueryWrapper<>();
        shopGoodsEntityQueryWrapper.in("goods_id",
                        cabinetCells.stream()
                                .map(CabinetCellEntity::getGoodsId)
                                .filter(Objects::nonNull)
                                .distinct()
                                .collect(Collectors.toList()))
                .eq("deleted", false);
        // The goods query runs only when at least one cell has a goods id; otherwise the wrapper,
        // whose IN list would be empty, is never executed and an empty list is used.
        List<ShopGoodsEntity> goodsList = cabinetCells.stream().anyMatch(cell -> cell.getGoodsId() != null)
                ? shopGoodsService.list(shopGoodsEntityQueryWrapper)
                : new ArrayList<>();

        // 4. 组装数据
        List<CabinetDetailDTO> result = new ArrayList<>();
        // Every cabinet of the shop appears in the result, even one with no cells, which then gets
        // an empty cell list.
        for (SmartCabinetEntity cabinet : smartCabinets) {
            CabinetDetailDTO cabinetDetailDTO = new CabinetDetailDTO();
            cabinetDetailDTO.setCabinetId(cabinet.getCabinetId());
            cabinetDetailDTO.setCabinetName(cabinet.getCabinetName());
            cabinetDetailDTO.setLockControlNo(cabinet.getLockControlNo());

            // Cells are assigned to cabinets by a linear scan of the full cell list for each
            // cabinet.
            List<CabinetDetailDTO.CellInfoDTO> cellInfoList = cabinetCells.stream()
                    .filter(cell -> cell.getCabinetId().equals(cabinet.getCabinetId()))
                    .map(cell -> {
                        CabinetDetailDTO.CellInfoDTO cellInfo = new CabinetDetailDTO.CellInfoDTO();
                        cellInfo.setCellId(cell.getCellId());
                        cellInfo.setCellNo(cell.getCellNo());
                        cellInfo.setPinNo(cell.getPinNo());
                        cellInfo.setStock(cell.getStock());

                        // 设置商品信息
                        if (cell.getGoodsId() != null) {
                            // Goods are matched by id in memory; a cell whose goods row is absent,
                            // for example because it is soft-deleted, keeps a null product.
                            ShopGoodsEntity goods = goodsList.stream()
                                    .filter(g -> g.getGoodsId().equals(cell.getGoodsId()))
                                    .findFirst()
                                    .orElse(null);
                            if (goods != null) {
                                CabinetDetailDTO.ProductInfoDTO product = new CabinetDetailDTO.ProductInfoDTO();
                                product.setGoodsId(goods.getGoodsId());
                                product.setGoodsName(goods.getGoodsName());
                                product.setPrice(goods.getPrice());
                                product.setCoverImg(goods.getCoverImg());
                                cellInfo.setProduct(product);
                            }
                        }

                        // Cell number, pin, stock and, when found, product data are the only
                        // fields this view exposes.
                        return cellInfo;
                    })
                    .collect(Collectors.toList());

            // Cell order follows the order returned by the cell query.
            cabinetDetailDTO.setCells(cellInfoList);
            result.add(cabinetDetailDTO);
        }

        return result;
    }

    /**
     * 获取可租用柜格详情列表（用于租赁页面）
     */
    public List<RentingCabinetDetailDTO> getRentingCabinetDetail(Long shopId) {
        // 1. 查询商铺下所有智能柜
        QueryWrapper<SmartCabinetEntity> smartCabinetEntityQueryWrapper = new QueryWrapper<>();
        smartCabinetEntityQueryWrapper.eq("shop_id", shopId)
                .eq("deleted", false);
        List<SmartCabinetEntity> smartCabinets = smartCabinetService.list(smartCabinetEntityQueryWrapper);
        if (smartCabinets.isEmpty()) {
            return new ArrayList<>();
        }

        // 2. 查询未租用的货道（is_rented=0）
        QueryWrapper<CabinetCellEntity> cabinetCellEntityQueryWrapper = new QueryWrapper<>();
        // Only cells of these cabinets that are not rented (is_rented = 0) and not deleted are
        // fetched.
        cabinetCellEntityQueryWrapper.in("cabinet_id",
                        smartCabinets.stream()
                                .map(SmartCabinetEntity::getCabinetId)
                                .filter(Objects::nonNull)
                                .distinct()
                                .collect(Collectors.toList()))
                .eq("is_rented", 0)
                .eq("deleted", false);
        List<CabinetCellEntity> cabinetCells = cabinetCellService.list(cabinetCellEntityQueryWrapper);

        // 3. 组装数据（只保留设置了租金的货道）
        List<RentingCabinetDetailDTO> result = new ArrayList<>();
        // Each cabinet is kept even if none of its cells qualify, in which case it carries an
        // empty cell list.
        for (SmartCabinetEntity cabinet : smartCabinets) {
            RentingCabinetDetailDTO rentingCabinetDetailDTO = new RentingCabinetDetailDTO();
            rentingCabinetDetailDTO.setCabinetId(cabinet.getCabinetId());
            rentingCabinetDetailDTO.setCabinetName(cabinet.getCabinetName());
            rentingCabinetDetailDTO.setLockControlNo(cabinet.getLockControlNo());
            // Keeps only cells with a price strictly above zero: a null price or 0.00 is dropped,
            // 5.00 is kept. The raw cell entities are returned rather than CellInfoDTOs.
            rentingCabinetDetailDTO.setCells(
                    cabinetCells.stream()
                            .filter(cell -> cell.getCabinetId().equals(cabinet.getCabinetId()))
                            .filter(cell -> cell.getCellPrice()!=null && cell.getCellPrice().compareTo(BigDecimal.ZERO)>0)
                            .collect(Collectors.toList())
            );
            result.add(rentingCabinetDetailDTO);
        }
        return result;
    }

    /**
     * templateNo is parsed as an int, so a non-numeric value throws NumberFormatException, and a
     * code unknown to CabinetTemplateEnum throws IllegalArgumentException. One mainboard is
     * inserted per board in the template, with lockControlNo numbered 1 to boardCount.
     */
    public List<CabinetMainboardModel> createCabinetMainboardByTemplate( SmartCabinetModel cabinetModel) {
        // 根据柜子templateNo获取模板枚举
        CabinetTemplateEnum template = CabinetTemplateEnum.getByCode(Integer.parseInt(cabinetModel.getTemplateNo()));
        if (template == null) {
            throw new IllegalArgumentException("Invalid template code");
        }
        List<CabinetMainboardModel> result= new ArrayList<>();
        // 创建主板
        for (int i = 1; i <= template.getBoardCount(); i++) {
            CabinetMainboardModel mainboardModel = cabinetMainboardModelFactory.create();
            AddCabinetMainboardCommand command = new AddCabinetMainboardCommand();
            command.initBaseEntity();
            command.setCabinetId(cabinetModel.getCabinetId());
            command.setLockControlNo(i);
            mainboardModel.loadAddCommand(command);
            mainboardModel.insert();
            result.add(mainboardModel);
        }
        return  result;
    }


    /**
     * Cells are created for each given mainboard, not for the template's board count, so the
     * caller's list decides how many boards receive cells.
     */
    public List<CabinetCellModel> createCabinetCellsByTemplate(SmartCabinetModel cabinetModel,List<CabinetMainboardModel> mainboards) {
        // 根据柜子templateNo获取模板枚举
        CabinetTemplateEnum template = CabinetTemplateEnum.getByCode(Integer.parseInt(cabinetModel.getTemplateNo()));
        if (template == null) {
            throw new IllegalArgumentException("Invalid template code");
        }
        List<CabinetCellModel> result= new ArrayList<>();
        // cellNo runs continuously across boards while pinNo restarts per board: two boards of
        // three cells give cellNo 1 to 6 and pinNo 1,2,3,1,2,3.
        int cell_no=1;
        // 根据模板创建货道
        for (CabinetMainboardModel mainboard : mainboards) {
            for (int i = 1; i <= template.getCellsPerBoard(); i++) {
                CabinetCellModel cellModel = cabinetCellModelFactory.create();
                AddCabinetCellCommand command = new AddCabinetCellCommand();
                command.initBaseEntity();
                command.setCabinetId(cabinetModel.getCabinetId());
                // The mainboard id is read from models that createCabinetMainboardByTemplate has
                // already inserted.
                command.setMainboardId(mainboard.getMainboardId());
                command.setCellNo(cell_no);
                cell_no++;
                command.setPinNo(i);
                // New cells start with zero stock, cell type 1, and usage and availability status
                // 1; usage status 1 is what getSmartCabinetById counts as available.
                command.setStock(0);
                command.setCellType(1);
                command.setUsageStatus(1);
                command.setAvailableStatus(1);
                cellModel.loadAddCommand(command);
                cellModel.insert();
                result.add(cellModel);
            }
        }
        return  result;
    }
    /**
     * Delegates the count to the persistence service.
     */
    public Long countAllRecord() {
        return smartCabinetService.countAllRecord();
    }

    /**
     * 获取耗材柜列表
     * 
     * @return 耗材柜列表
     */
    public List<SmartCabinetDO> getConsumablesCabinetList() {
        // Returns the persistence-layer DO list directly, with no shop join or DTO mapping.
        return smartCabinetService.selectSmartCabinetDOList();
    }

    /**
     * 根据corpid和ab98_user_id查询用户租赁的柜子列表
     * 
     * @param corpid 企业ID
     * @param ab98UserId 用户ID（ab98用户表ID）
     * @return 租赁的柜子列表，包含租赁的货道列表
     */
    public List<CabinetDetailDTO> getUserRentedCabinetList(String corpid, Long ab98UserId) {
        // 1. 查询用户租赁的货道
        List<CabinetCellEntity> cabinetCells = cabinetCellService.selectRentedCellsByAb98UserIdAndCorpid(ab98UserId, corpid);
        // Returning early avoids an IN clause over an empty cabinet id list when the user has no
        // rented cells.
        if (cabinetCells.isEmpty()) {
            return new ArrayList<>();
        }
        
        // 2. 根据租赁的货道查询对应的柜子信息
        QueryWrapper<SmartCabinetEntity> smartCabinetEntityQueryWrapper = new QueryWrapper<>();
        smartCabinetEntityQueryWrapper.in("cabinet_id",
                        cabinetCells.stream()
                                .map(CabinetCellEntity::getCabinetId)
                                .filter(Objects::nonNull)
                                .distinct()
                                .collect(Collectors.toList()))
                .eq("deleted", false);
        // Cabinets are derived from the rented cells; a soft-deleted cabinet is excluded here, so
        // its rented cells never reach the result.
        List<SmartCabinetEntity> smartCabinets = smartCabinetService.list(smartCabinetEntityQueryWrapper);
        
        // 3. 组装数据
        List<CabinetDetailDTO> result = new ArrayList<>();
        // Only cabinets that hold at least one of the user's rented cells appear, because the
        // cabinet ids came from those cells.
        for (SmartCabinetEntity cabinet : smartCabinets) {
            CabinetDetailDTO cabinetDetailDTO = new CabinetDetailDTO();
            cabinetDetailDTO.setCabinetId(cabinet.getCabinetId());
            cabinetDetailDTO.setCabinetName(cabinet.getCabinetName());
            cabinetDetailDTO.setLockControlNo(cabinet.getLockControlNo());
            
            // 设置用户租赁的货道信息
            List<CabinetDetailDTO.CellInfoDTO> cellInfoList = cabinetCells.stream()
                    .filter(cell -> cell.getCabinetId().equals(cabinet.getCabinetId()))
                    .map(cell -> {
                        CabinetDetailDTO.CellInfoDTO cellInfo = new CabinetDetailDTO.CellInfoDTO();
                        cellInfo.setCellId(cell.getCellId());
                        cellInfo.setCellNo(cell.getCellNo());
                        cellInfo.setPinNo(cell.getPinNo());
                        cellInfo.setStock(cell.getStock());
                        cellInfo.setCellPrice(cell.getCellPrice());
                        cellInfo.setOrderId(cell.getOrderId());
                        cellInfo.setOrderGoodsId(cell.getOrderGoodsId());

                        return cellInfo;
                    })
                    .collect(Collectors.toList());

            cabinetDetailDTO.setCells(cellInfoList);            
            result.add(cabinetDetailDTO);
        }
        return result;
    }

}
