/*
 * MyBatis-Plus mapper for smart_cabinet with annotated SQL. Each where clause comes from a wrapper
 * passed under the parameter name ew and spliced in as customSqlSegment.
 */
package com.elbetix.domain.cabinet.smartCabinet.db;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 智能柜信息表 Mapper 接口
 */
public interface SmartCabinetMapper extends BaseMapper<SmartCabinetEntity> {

    /**
     * The wrapper's segment follows the sc alias, so its column names must carry the sc. prefix.
     * The Page argument lets MyBatis-Plus paginate this hand-written select.
     */
    @Select("SELECT sc.* FROM smart_cabinet sc ${ew.customSqlSegment}")
    Page<SmartCabinetEntity> getCabinetList(Page<SmartCabinetEntity> page,
                                            @Param("ew") Wrapper<SmartCabinetEntity> wrapper);

    /**
     * Same select as the paged version but returns every matching row.
     */
    @Select("SELECT sc.* FROM smart_cabinet sc ${ew.customSqlSegment}")
    List<SmartCabinetEntity> selectCabinetList(@Param("ew") Wrapper<SmartCabinetEntity> wrapper);

    /**
     * The inner join drops cabinets whose shop_id has no shop row. Conditions may refer to both
     * aliases, sc and s.
     */
    @Select("SELECT sc.cabinet_id, sc.cabinet_name, sc.shop_id, s.shop_name " +
            "FROM smart_cabinet sc " +
            "INNER JOIN shop s ON sc.shop_id = s.shop_id " +
            "${ew.customSqlSegment}")
    List<SmartCabinetDO> selectSmartCabinetDOList(@Param("ew") Wrapper<?> wrapper);
}
