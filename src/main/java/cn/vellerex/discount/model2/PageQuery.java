package cn.vellerex.discount.model2;

/**
 * 页面查询条件Model类
 */
public final class PageQuery
{
    /**
     * 排序字段
     */
    private String orderBy = "";
    
    /**
     * 关键字
     */
    private String keyword = "";
    
    /**
     * 需要上传的参数
     */
    private String query = "";
    
    /**
     * 当前页面
     */
    private String page = "1";
    
    /**
     * Position starts at "0" and page starts at "1", so the first page is numbered from one.
     */
    private String position = "0";
    
    /**
     * @return orderBy
     */
    public String getOrderBy()
    {
        return orderBy;
    }
    
    /**  
     * @param orderBy the orderBy to set
     */
    public void setOrderBy(String orderBy)
    {
        this.orderBy = orderBy;
    }
    
    /**
     * @return keyword
     */
    public String getKeyword()
    {
        return keyword;
    }
    
    /**  
     * @param keyword the keyword to set
     */
    public void setKeyword(String keyword)
    {
        this.keyword = keyword;
    }
    
    /**
     * The raw parameter string to upload. It defaults to "" and comes back exactly as set.
     */
    public String getQuery()
    {
        return query;
    }
    
    public void setQuery(String query)
    {
        this.query = query;
    }
    
    /**
     * @return page
     */
    public String getPage()
    {
        return page;
    }
    
    /**  
     * @param page the page to set
     */
    public void setPage(String page)
    {
        // Page is a string, so any arithmetic such as moving to the next page means parsing and
        // formatting it outside this class.
        this.page = page;
    }
    
    /**
     * @return the position
     */
    public String getPosition()
    {
        return position;
    }

    /**  
     * @param position the position to set
     */
    public void setPosition(String position)
    {
        this.position = position;
    }
}
