/*
 * Paged user search whose conditions all apply only when their field is non-blank. Results are
 * ordered newest key first.
 */
package com.elbetix.domain.ab98.user.query;

import com.elbetix.common.core.page.AbstractPageQuery;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.lang3.StringUtils;

/**
 * 汇邦云用户搜索对象，可按标签名过滤
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class SearchAb98UserQuery<T> extends AbstractPageQuery<T> {

    private String name;

    private String tel;

    private String idnum;

    private String tagName;

    @Override
    public QueryWrapper<T> addQueryCondition() {
        QueryWrapper<T> queryWrapper = new QueryWrapper<>();
        // name is a substring LIKE, while tel and idnum must match exactly. A tag name keeps only
        // users with at least one non-deleted tag of exactly that name. The tag name is bound
        // through {0} as a parameter rather than pasted into the SQL. Because the subquery names
        // ab98_user directly, the outer query must be on that table.
        queryWrapper
                .like(StringUtils.isNotBlank(name), "name", name)
                .eq(StringUtils.isNotBlank(tel), "tel", tel)
                .eq(StringUtils.isNotBlank(idnum), "idnum", idnum)
                .exists(StringUtils.isNotBlank(tagName),
                        "SELECT 1 FROM ab98_user_tag t WHERE t.ab98_user_id = ab98_user.ab98_user_id"
                                + " AND t.deleted = 0 AND t.tag_name = {0}", tagName)
                .orderByDesc("ab98_user_id");
        // Set on every build, so callers read create_time from timeRangeColumn once toQueryWrapper
        // has run.
        this.timeRangeColumn = "create_time";
        return queryWrapper;
    }

}
