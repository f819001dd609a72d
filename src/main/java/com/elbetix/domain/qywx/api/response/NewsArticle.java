package com.elbetix.domain.qywx.api.response;

import lombok.Data;

/**
 * 图文消息中的一篇文章
 */
@Data
public class NewsArticle {
    /**
     * 标题
     */
    private String title;
    /**
     * 描述
     */
    private String description;
    /**
     * 点击后跳转的链接
     */
    private String url;
    /**
     * 图文消息的图片链接
     */
    private String picurl;
}
