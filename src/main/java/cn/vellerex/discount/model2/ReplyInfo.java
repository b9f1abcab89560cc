package cn.vellerex.discount.model2;

/**
 * Holds the reply state of one comment. Every field starts as "", so getters return "" rather than
 * null until a setter stores null.
 */
public final class ReplyInfo
{
    private String content = "";
    
    /**
     * 评论回复内容 
     */
    private String reply = "";
    
    private String id = "";
    
    /**
     * @return 未回复|已回复
     */
    public String getReplyStatus()
    {
        // The literal text "null" counts the same as an empty value, so either one gives 未回复.
        if(reply.equals("") || reply.equals("null") )
        {
            return "未回复";
        }
        else
        {
            return "已回复";
        }
        
    }
    
    /**  
     * @param content the content to set
     */
    public void setContent(String content)
    {
        this.content=content;
    }
    
    /**
     * @return content 
     */
    public String getContent()
    {
        return content;
    }
    
    /**
     * @return reply 
     */
    public String getReply()
    {
        return reply;
    }
    
    /**  
     * @param reply the reply to set
     */
    public void setReply(String reply)
    {
        this.reply=reply;
    }
}
