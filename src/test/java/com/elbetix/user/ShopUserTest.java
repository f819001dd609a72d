/*
 * Integration tests for shop categories, where getCategoryAll orders by the sort field ascending,
 * and for WeChat user info CRUD, both through their application services. Balance-record and
 * user-tag models are covered through their factories. The factory tests follow create,
 * loadAddCommand, insert, then loadById, loadUpdateCommand, updateById. UserBalanceRecordDTO is
 * checked for its numeric-code labels and create-time formatting.
 */
package com.elbetix.user;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.elbetix.IntegrationTest;
import com.elbetix.common.exception.ApiException;
import com.elbetix.domain.ab98.balance.command.AddUserBalanceRecordCommand;
import com.elbetix.domain.ab98.balance.command.UpdateUserBalanceRecordCommand;
import com.elbetix.domain.ab98.balance.dto.UserBalanceRecordDTO;
import com.elbetix.domain.ab98.balance.model.UserBalanceRecordModel;
import com.elbetix.domain.ab98.balance.model.UserBalanceRecordModelFactory;
import com.elbetix.domain.ab98.tag.command.AddAb98UserTagCommand;
import com.elbetix.domain.ab98.tag.command.UpdateAb98UserTagCommand;
import com.elbetix.domain.ab98.tag.model.Ab98UserTagModel;
import com.elbetix.domain.ab98.tag.model.Ab98UserTagModelFactory;
import com.elbetix.domain.shop.category.CategoryApplicationService;
import com.elbetix.domain.shop.category.command.AddCategoryCommand;
import com.elbetix.domain.shop.category.command.UpdateCategoryCommand;
import com.elbetix.domain.shop.category.db.ShopCategoryEntity;
import com.elbetix.domain.shop.category.dto.ShopCategoryDTO;
import com.elbetix.domain.shop.category.query.SearchShopCategoryQuery;
import com.elbetix.domain.shop.wxuser.WxUserInfoApplicationService;
import com.elbetix.domain.shop.wxuser.command.AddWxUserInfoCommand;
import com.elbetix.domain.shop.wxuser.command.UpdateWxUserInfoCommand;
import com.elbetix.domain.shop.wxuser.db.WxUserInfoEntity;
import com.elbetix.domain.shop.wxuser.dto.WxUserInfoDTO;
import com.elbetix.domain.shop.wxuser.query.SearchWxUserInfoQuery;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class ShopUserTest extends IntegrationTest {

    @Autowired
    private CategoryApplicationService categories;
    @Autowired
    private WxUserInfoApplicationService wxUsers;
    @Autowired
    private UserBalanceRecordModelFactory balanceFactory;
    @Autowired
    private Ab98UserTagModelFactory tagFactory;

    /**
     * Looks categories up by name, which relies on names being unique within a test.
     */
    private Long categoryId(String name) {
        return jdbc.queryForObject("SELECT category_id FROM shop_category WHERE category_name = ?", Long.class, name);
    }

    @Test
    void categoryAddPageAllUpdateAndDelete() {
        // The insertion order differs from the sort order: 饮料 3, 零食 1, 冷饮 2.
        for (Object[] c : new Object[][] {{"饮料", 3}, {"零食", 1}, {"冷饮", 2}}) {
            AddCategoryCommand add = new AddCategoryCommand();
            add.setCategoryName((String) c[0]);
            add.setSort((Integer) c[1]);
            categories.addCategory(add);
        }
        SearchShopCategoryQuery<ShopCategoryEntity> query = new SearchShopCategoryQuery<>();
        // "饮" matches 冷饮 and 饮料 but not 零食. 冷饮 (sort 2) is listed before 饮料 (sort 3).
        query.setCategoryName("饮");
        assertThat(categories.getCategoryList(query).getRows()).extracting(ShopCategoryDTO::getCategoryName)
            .containsExactly("冷饮", "饮料");
        // getCategoryAll sorts ascending: 零食 1, 冷饮 2, 饮料 3.
        assertThat(categories.getCategoryAll()).extracting(ShopCategoryDTO::getCategoryName).containsExactly("零食", "冷饮", "饮料");

        UpdateCategoryCommand update = new UpdateCategoryCommand();
        update.setCategoryId(categoryId("饮料"));
        // Dropping 饮料 to sort 0 moves it ahead of 零食 (1) and 冷饮 (2).
        update.setSort(0);
        categories.updateCategory(update);
        assertThat(categories.getCategoryAll()).extracting(ShopCategoryDTO::getCategoryName).containsExactly("饮料", "零食", "冷饮");

        categories.deleteCategory(bulk(categoryId("零食")));
        assertThat(categories.getCategoryAll()).extracting(ShopCategoryDTO::getCategoryName).containsExactly("饮料", "冷饮");
        // The same command is reused with id 0, which matches no category, so the update raises
        // ApiException.
        update.setCategoryId(0L);
        assertThatThrownBy(() -> categories.updateCategory(update)).isInstanceOf(ApiException.class);
    }

    @Test
    void wxUserAddPageUpdateAndDelete() {
        for (String openid : List.of("o1", "o2")) {
            AddWxUserInfoCommand add = new AddWxUserInfoCommand();
            add.setOpenid(openid);
            add.setNickName("nick-" + openid);
            wxUsers.addWxUser(add);
        }
        SearchWxUserInfoQuery<WxUserInfoEntity> query = new SearchWxUserInfoQuery<>();
        // The openid filter narrows the page to the single o2 user.
        query.setOpenid("o2");
        WxUserInfoDTO found = wxUsers.getWxUserList(query).getRows().get(0);
        assertThat(found.getNickName()).isEqualTo("nick-o2");

        UpdateWxUserInfoCommand update = new UpdateWxUserInfoCommand();
        update.setWxUserId(found.getWxUserId());
        // Only tel is set, and nickName keeps "nick-o2".
        update.setTel("139");
        wxUsers.updateWxUser(update);
        assertThat(wxUsers.getWxUserList(query).getRows().get(0)).extracting(WxUserInfoDTO::getTel, WxUserInfoDTO::getNickName)
            .containsExactly("139", "nick-o2");

        // Deleting o2 empties the filtered page, while o1 still counts in the unfiltered total of
        // 1.
        wxUsers.deleteWxUser(bulk(found.getWxUserId()));
        assertThat(wxUsers.getWxUserList(query).getTotal()).isZero();
        assertThat(wxUsers.getWxUserList(new SearchWxUserInfoQuery<>()).getTotal()).isEqualTo(1);
    }

    @Test
    void balanceRecordModelCreateLoadUpdateAndDtoLabels() {
        AddUserBalanceRecordCommand add = new AddUserBalanceRecordCommand();
        // ab98UserId 5 has no ab98_user row; the record is stored without one.
        add.setAb98UserId(5L);
        add.setTransactionType(2);
        add.setAmount(300);
        add.setStatus(0);
        UserBalanceRecordModel model = balanceFactory.create();
        model.loadAddCommand(add);
        model.insert();

        // The update sets status 1 and remainAmount 700; transactionType 2 and amount 300 stay as
        // inserted.
        UpdateUserBalanceRecordCommand update = new UpdateUserBalanceRecordCommand();
        update.setStatus(1);
        update.setRemainAmount(700);
        UserBalanceRecordModel loaded = balanceFactory.loadById(model.getBalanceRecordId());
        loaded.loadUpdateCommand(update);
        loaded.updateById();

        UserBalanceRecordDTO dto = new UserBalanceRecordDTO(balanceFactory.loadById(model.getBalanceRecordId()));
        // transactionType 2 reads "消费" and status 1 reads "成功".
        assertThat(dto.getTransactionTypeStr()).isEqualTo("消费");
        assertThat(dto.getStatusStr()).isEqualTo("成功");
        assertThat(dto.getRemainAmount()).isEqualTo(700);
        // The create time is filled on insert, so only its "yyyy-MM-dd HH:mm:ss" shape is checked,
        // not its value.
        assertThat(dto.getCreateTimeStr()).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}");
        // The model is changed in memory only; code 9 in either field reads "未知".
        loaded.setTransactionType(9);
        loaded.setStatus(9);
        assertThat(new UserBalanceRecordDTO(loaded)).extracting(UserBalanceRecordDTO::getTransactionTypeStr,
            UserBalanceRecordDTO::getStatusStr).containsExactly("未知", "未知");
        assertThatThrownBy(() -> balanceFactory.loadById(model.getBalanceRecordId() + 1)).isInstanceOf(ApiException.class);
    }

    @Test
    void userTagModelCreateLoadAndUpdate() {
        AddAb98UserTagCommand add = new AddAb98UserTagCommand();
        add.setAb98UserId(5L);
        add.setTagName("vip");
        Ab98UserTagModel model = tagFactory.create();
        model.loadAddCommand(add);
        model.insert();

        UpdateAb98UserTagCommand update = new UpdateAb98UserTagCommand();
        // The command's id points 100 past the real row, but the loaded model still updates its
        // own row. The check below confirms this: the tag name changes while ab98UserId stays 5.
        update.setId(model.getId() + 100);
        update.setTagName("svip");
        Ab98UserTagModel loaded = tagFactory.loadById(model.getId());
        loaded.loadUpdateCommand(update);
        loaded.updateById();
        assertThat(tagFactory.loadById(model.getId())).extracting(Ab98UserTagModel::getTagName, Ab98UserTagModel::getAb98UserId)
            .containsExactly("svip", 5L);
        // No row exists at the command's id, so loadById there raises ApiException, showing the
        // update neither created nor moved a row.
        assertThatThrownBy(() -> tagFactory.loadById(model.getId() + 100)).isInstanceOf(ApiException.class);
    }
}
