package cn.vellerex.discount.model2;

/**
 * 优惠券Model类 (网络解析, 数据库 lp_discount_info 与各列表共用同一组名字)
 */
public final class DiscountItem {
	/** 优惠券id (countId; 服务器的 mid) */
	public String id = "";
	/** 优惠券名 (countName; 服务器的 title) */
	public String name = "";
	/** 优惠券描述 (countContent; 服务器的 summary) */
	public String content = "";
	/** 价格 (countPrice; 服务器的 thrift) */
	public String price = "";
	/** 优惠券图片 (countPicUrl; 服务器的 imageUrl) */
	public String picUrl = "";
	/** 截止日期 (counFinalDate; 服务器的 date_end) */
	public String finalDate = "";
	/** 开始日期 (countTime; 服务器的 date_start) */
	public String dateStart = "";
	/** 商家id (countSpare1; 服务器的 shop_id) */
	public String shopId = "";
	/** 品牌类型 (countSpare2; 品牌列表的 isprint) */
	public String mainId = "";
	/** 商家名 (countSpare3) */
	public String businessName = "";
	/** countSpare4 */
	public String spare4 = "";
	/** 城市 (countSpare5) */
	public String spare5 = "";
	/** 城市名 */
	public String cityName = "";
	public String publicize = "";
	/** 类型 (countType): "0" 或其他 */
	public String status = "";
	/** "1" 显示状态标签 */
	public String flag = "";
	public String searchKey = "";
	/** 已收藏 */
	public boolean selected = false;
	/** 组合里选的张数 */
	private int count = 0;

	public final int getCount() {
		return count;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	/** 组合打印时随 id 发送的数量 */
	public final String getType() {
		return String.valueOf(count);
	}
}
