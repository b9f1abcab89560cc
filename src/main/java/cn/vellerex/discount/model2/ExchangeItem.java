package cn.vellerex.discount.model2;

/**
 * 列表项Model类
 */
public final class ExchangeItem
{
    /**
     * 名称
     */
    private String title = "";
    
    /**
     * 图标，可直接显示
     */
    private String iconUrl = "";
    
    /**
     * 图片，可直接显示
     */
    private String imageUrl="";
    
    /**
     * 简述
     */
    private String description="";
    
    /**
     * 大小
     */
    private String size="";
    
    /**
     * 包名
     */
    private String packageName="";
    
    /**
     * 打开方式
     */
    private String openType="";
    
    /**
     * 大图，可直接显示
     */
    private String photoUrl="";

    /**
     * 消息内容
     */
    private String message = "";
    
    /**
     * 通知内容
     */
    private String notification = "";
    
    /**
     * 宣传图
     */
    private String bannerUrl = "";
    
    /**
     * @return openType
     */
    public String getOpenType()
    {
        // Every field starts as "", so no getter returns null unless a setter was given null.
        return openType;
    }

    /**
     * @param openType the openType to set
     */
    public void setOpenType(String openType)
    {
        // The open type is stored exactly as passed, with no check against a fixed set of values.
        this.openType = openType;
    }
    
    /**
     * @return photoUrl
     */
    public String getPhotoUrl()
    {
        return photoUrl;
    }

    /**
     * @param photoUrl the photoUrl to set
     */
    public void setPhotoUrl(String photoUrl)
    {
        // Setters keep the reference they are given. Passing null replaces the "" default, and the
        // matching getter then returns null, so callers must handle that case.
        this.photoUrl = photoUrl;
    }
    
    /**
     * @return message
     */
    public String getMessage()
    {
        return message;
    }

    /**
     * @param message the message to set
     */
    public void setMessage(String message)
    {
        this.message = message;
    }
    
    /**
     * @return notification
     */
    public String getNotification()
    {
        return notification;
    }

    /**
     * @param notification the notification to set
     */
    public void setNotification(String notification)
    {
        this.notification = notification;
    }
    
    /**
     * @return bannerUrl
     */
    public String getBannerUrl()
    {
        return bannerUrl;
    }

    /**
     * @param bannerUrl the bannerUrl to set
     */
    public void setBannerUrl(String bannerUrl)
    {
        this.bannerUrl = bannerUrl;
    }
    
    /**
     * @return title
     */
    public String getTitle()
    {
        // The title is returned as stored. An item whose title was never set yields "", not null,
        // so a view can show it without a null check.
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title)
    {
        this.title = title;
    }
    
    /**
     * @return description
     */
    public String getDescription()
    {
        return description;
    }

    /**  
     * @param iconUrl the iconUrl to set
     */
    public void setIconUrl(String iconUrl)
    {
        this.iconUrl=iconUrl;
    }
    
    /**  
     * @return size 
     */
    public String getSize()
    {
        return size;
    }
    
    /**  
     * @param imageUrl the imageUrl to set
     */
    public void setImageUrl(String imageUrl)
    {
        this.imageUrl=imageUrl;
    }
    
    /**
     * @return downloadUrl
     */
    public String getDownloadUrl()
    {
        return packageName;
    }
    
    /**
     * @param description the description to set
     */
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    /**
     * @param size the size to set
     */
    public void setSize(String size)
    {
        // The size is free text with no unit or number parsing here, so it is shown exactly as it
        // was set.
        this.size = size;
    }
    
    /**
     * @param downloadUrl the downloadUrl to set
     */
    public void setDownloadUrl(String downloadUrl)
    {
        this.packageName = downloadUrl;
    }
}
