package cn.vellerex.discount.model2;

/**
 * Holds one link: a name, a target url and display text. Each defaults to "", so getters return
 * null only after a setter stores null.
 */
public final class LinkInfo
{
    /**
     * 名称
     */
    private String name = "";

    /**
     * url链接
     */
    private String url = "";

    /**
     * 链接文字
     */
    private String text = "";
    
    /**
     * @return text
     */
    public String getText()
    {
        return text;
    }

    /**
     * @param text the text to set
     */
    public void setText(String text)
    {
        this.text = text;
    }
    
    /**
     * @return name
     */
    public String getName()
    {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name)
    {
        this.name = name;
    }
    
    /**
     * @return url
     */
    public String getUrl()
    {
        return url;
    }

    /**  
     * @param url the url to set
     */
    public void setUrl(String url)
    {
        this.url = url;
    }
}
