/*
 * Application layer for WeChat user records that lists them as a page of DTOs and adds, updates or
 * deletes them through domain models from the model factory. Add builds an empty model and fills
 * it from the command, while update and delete first load the stored model by id.
 */
package com.elbetix.domain.shop.wxuser;

import com.elbetix.common.core.page.PageDTO;
import com.elbetix.domain.common.command.BulkOperationCommand;
import com.elbetix.domain.shop.wxuser.command.AddWxUserInfoCommand;
import com.elbetix.domain.shop.wxuser.command.UpdateWxUserInfoCommand;
import com.elbetix.domain.shop.wxuser.db.WxUserInfoEntity;
import com.elbetix.domain.shop.wxuser.db.WxUserInfoService;
import com.elbetix.domain.shop.wxuser.dto.WxUserInfoDTO;
import com.elbetix.domain.shop.wxuser.model.WxUserInfoModel;
import com.elbetix.domain.shop.wxuser.model.WxUserInfoModelFactory;
import com.elbetix.domain.shop.wxuser.query.SearchWxUserInfoQuery;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class WxUserInfoApplicationService {

    private final WxUserInfoService wxUserInfoService;


    private final WxUserInfoModelFactory wxUserInfoModelFactory;


    public PageDTO<WxUserInfoDTO> getWxUserList(SearchWxUserInfoQuery<WxUserInfoEntity> query) {

        Page<WxUserInfoEntity> page = wxUserInfoService.getWxUserInfoList(query);


        // Only the current page's records are converted; the page's total is kept so callers see
        // the count of all matches, and an empty page gives an empty list.
        List<WxUserInfoDTO> dtoList = page.getRecords().stream()
                .map(WxUserInfoDTO::new)
                .collect(Collectors.toList());
        return new PageDTO<>(dtoList, page.getTotal());
    }




    public void addWxUser(AddWxUserInfoCommand command) {
        WxUserInfoModel model = wxUserInfoModelFactory.create();
        model.loadAddCommand(command);
        model.insert();
    }

    public void updateWxUser(UpdateWxUserInfoCommand command) {
        WxUserInfoModel user = wxUserInfoModelFactory.loadById(command.getWxUserId());
        user.loadUpdateCommand(command);
        user.updateById();
    }

    public void deleteWxUser(BulkOperationCommand<Long> command) {
        // Ids are loaded and deleted one at a time in the command's order.
        for(Long id : command.getIds()){
            WxUserInfoModel model = wxUserInfoModelFactory.loadById(id);
            model.deleteById();
        }
    }
}
