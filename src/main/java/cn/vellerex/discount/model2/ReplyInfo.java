package cn.vellerex.discount.model2;

/**
 * Holds the reply state of one comment. Every field starts as "", so getters return "" rather than
 * null until a setter stores null.
 */
public final class ReplyInfo
{
    private String replyStatus = "";
    
    /**
     * 评论回复内容 
     */
    private String content = "";
    
    private String id = "";
    
    /**
     * @return 未回复|已回复
     */
    public String getReplyStatus()
    {
        // The literal text "null" counts the same as an empty value, so either one gives 未回复.
        if(content.equals("") || content.equals("null") )
        {
            return "未回复";
        }
        else
        {
            return "已回复";
        }
        
    }
    
    /**  
     * @param replyStatus the value to set
     */
    public void setContent(String replyStatus)
    {
        this.replyStatus=replyStatus;
    }
    
    /**
     * @return replyStatus 
     */
    public String getContent()
    {
        return replyStatus;
    }
    
    /**
     * @return content 
     */
    public String getId()
    {
        return content;
    }
    
    /**  
     * @param content the content to set
     */
    public void setId(String content)
    {
        this.content=content;
    }
}
