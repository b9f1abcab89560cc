/*
 * Static helpers and shared state for the coupon screens: they keep coupons in a local database,
 * store small strings in shared preferences, and prune the coupon image directory. Each database
 * method opens a new DatabaseHelper on AppConstants.dbPath into the shared dbHelper field and
 * closes the cursors it opens. Image files are named by the URI-encoded picture URL, or by that
 * URL with dots removed, and every image check tries both names. Rows are inserted with spare0
 * "1", while cleanUnusedFiles, through buildEntryList, deletes rows whose spare0 is not "2" before
 * deciding which images to keep.
 */
package cn.vellerex.discount.util;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import cn.vellerex.discount.model.MainApplication;
import cn.vellerex.discount.model2.DiscountItem;

import com.baidu.mapapi.BMapManager;

import comm.base.database.DatabaseHelper;
import comm.base.utils.DeviceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class DiscountUtils {
	   public static NotificationManager notificationManager = null;
	   public static DatabaseHelper helper = null;
	   public static Context context = null;
	   public static String currentId = null;
	   
	   private static DatabaseHelper dbHelper = null;

	   private static String imagePath = AppConstants.hiddenImagesDir;
	   public static List pendingList = null;
	   public static List itemList = new ArrayList();
	   public static List otherItemList = new ArrayList();
	   
	   private static List cachedList = null;
	   
	   private static String tmpPath = AppConstants.externalImagesDir;
	   
	   public static NotificationManager notificationService = null;
	   
	   private static BMapManager mapManager = null;
	   /**
	    * Creates the map manager on the first call only; later calls return the same instance and
	    * ignore their context.
	    */
	   public static BMapManager getMapManager(Context context)
	   {
		   if (mapManager == null)
		   {
			   mapManager = new BMapManager(context);
			   mapManager.init("YOUR_BAIDU_MAP_KEY", null);
		   }
		   return mapManager;
	   }
	   
		public static String appType = "8";
		/** 位置描述，安装统计的KEY_POSITION参数；未定位时为空 */
		public static String keyPosition = "";
		
		/**
		 * Returns a non-empty mainName unchanged; otherwise reads the spare0 column of the
		 * main-info row for mainId, and returns the original null or empty value when no row
		 * matches.
		 */
		public static String resolveMainName(String mainId, String mainName)
		{
			dbHelper = new DatabaseHelper(AppConstants.dbPath);
			if (mainName == null || mainName.length() <= 0)
			{
				String sql = "select * from lp_discount_main_info where mainId = ?";
				Cursor cursor = dbHelper.query(sql, new String[] {mainId});
				if (cursor.getCount() > 0)
				{
					cursor.moveToFirst();
					mainName = cursor.getString(cursor.getColumnIndex(AppConstants.mainSpare0Column));
				}
				cursor.close();
			}
			return mainName;
		}
	   
		/**
		 * Acts as both setter and getter on the "SevenSaves" preferences: a non-empty value is
		 * stored under field and returned, while a null or empty value reads the stored string,
		 * giving "" when the field is absent.
		 */
		public static String persistValue(String field, String value, Context context)
		{
			String returnValue = "";
			SharedPreferences preferences = context.getSharedPreferences("SevenSaves", Context.MODE_PRIVATE);
			if (value != null && value.length() > 0)
			{
				SharedPreferences.Editor editor = preferences.edit();
				editor.remove(field);
				editor.putString(field, value);
				editor.commit();
				returnValue = value;
			}
			else
			{
				if (preferences != null && preferences.contains(field))
				{
					returnValue = preferences.getString(field, "");
				}
			}
			return returnValue == null ? "" : returnValue;
		}
		
		//去掉重复的
		public static List removeDuplicates(List mylist)
		{
			// Keeps the first item for each id in input order by comparing each item with every
			// kept one; ids a, b, a, c give a, b, c.
			List list = new ArrayList();
			Iterator it = mylist.iterator();
			DiscountItem item = null;
			while (it.hasNext())
			{
				item = (DiscountItem)it.next();
				boolean flag = true;
				for (Iterator kept = list.iterator(); kept.hasNext();)
				{
					if (((DiscountItem)kept.next()).id.equals(item.id))
					{
						flag = false;
					}
				}
				if (flag)
				{
					list.add(item);
				}
			}
			return list;
		}
		
		//如果数据库中没有此优惠券，则保存
		public static void insertCountIfAbsent(MainApplication application, DiscountItem item)
		{
			// A row counts as present only when both id and current city id match, so the same
			// coupon under another city is stored again. New rows get spare0 "1", and
			// buildEntryList deletes any row whose spare0 is not "2".
			dbHelper = new DatabaseHelper(AppConstants.dbPath);
			String sql = "select count(*) from " + AppConstants.discountInfoTable + " where "
			+ AppConstants.countIdColumn + " = ? and " + AppConstants.countSpare5Column + " = ? ";
			long count = dbHelper.queryLong(sql, new String[] {item.id, application.getCityId()});
			if (count <= 0L)
			{
				ContentValues contentvalues = new ContentValues();
				contentvalues.put(AppConstants.countIdColumn, item.id); 
				contentvalues.put(AppConstants.countNameColumn, item.name);
				contentvalues.put(AppConstants.countContentColumn, item.content);
				contentvalues.put(AppConstants.countFinalDateColumn, item.finalDate);
				contentvalues.put(AppConstants.countPriceColumn, item.price);
				contentvalues.put(AppConstants.countPicUrlColumn, item.picUrl);
				contentvalues.put(AppConstants.countSpare0Column, "1");
				contentvalues.put(AppConstants.countSpare2Column, "");
				contentvalues.put(AppConstants.countSpare1Column, item.shopId);
				contentvalues.put(AppConstants.countSpare4Column, item.spare4);
				contentvalues.put(AppConstants.countSpare5Column, application.getCityId());
				dbHelper.insert(AppConstants.discountInfoTable, contentvalues);
			}
		}
		
		/**
		 * Deletes file unless its name is an entry's picture URL in either encoded form or equals
		 * the name stored under FIRSTPICNAME. For picUrl "a/b.jpg" the names checked are
		 * Uri.encode("a/b.jpg") and Uri.encode("a/bjpg"). The preference read uses the static
		 * context field, which must be set beforehand.
		 */
		private static void deleteUnusedFile(List list, File file)
		{
			boolean result = true;
			String picUrl = "";
			for (int i = 0; i < list.size(); i++)
			{
				picUrl = ((DiscountItem)list.get(i)).picUrl;
				String dotlessUrl = picUrl.replace(".", "");
				if (file.getName().equals(Uri.encode(picUrl)) || file.getName().equals(Uri.encode(dotlessUrl)))
				{
					result = false;
				}
			}
			if (file.getName().equals(persistValue("FIRSTPICNAME", "", context)))
			{
				result = false;
			}
			if (result)
			{
				file.delete();
			}
		}
		
		//删除过期的文件
		public static boolean deleteExpiredFiles() {
			// Deletes each coupon row whose final date DeviceInfo.isDateInRange reports against
			// today's yyyy-MM-dd date, together with its image under either name, and returns true
			// if any row was deleted.
			boolean result = false;
			dbHelper = new DatabaseHelper(AppConstants.dbPath);
			//删除过期的文件
			SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");
			String today = simpledateformat.format(new Date());
			String dotlessUrl = null;
			File file = null;

			Cursor cursor = dbHelper.query("select * from " + AppConstants.discountInfoTable, null);
			cursor.moveToPrevious();
			if (cursor.getCount() > 0) {
				while (cursor.moveToNext()) {

					boolean isDateInRange = DeviceInfo.isDateInRange(today, cursor
							.getString(cursor
									.getColumnIndex(AppConstants.countFinalDateColumn)));

					if (isDateInRange) { // 过期，则删除
						// Matches on countId alone, so this removes every row with this id,
						// including copies stored for other cities.
						dbHelper.delete("lp_discount_info ", "countId=?", new String[] {
						cursor.getString(cursor
						.getColumnIndex(AppConstants.countIdColumn)) });
						String picUrl = cursor.getString(cursor
								.getColumnIndex(AppConstants.countPicUrlColumn));

						dotlessUrl = picUrl.replace(".", "");
						// 删除掉已过期的优惠券图片
						file = new File(imagePath, Uri.encode(picUrl));
						// If neither name exists, no file is deleted, but the row still counts
						// toward the true result.
						if (!file.exists()) {
							file = new File(imagePath, Uri.encode(dotlessUrl));
						}
						if (file.exists()) {
							file.delete();
						}
						result = true;

					}

				}
			}
			cursor.close();
			return result;
		}

		/**
		 * A null id throws, while a null currentId only gives false.
		 */
		public static boolean isCurrent(String id) {
			return id.equals(currentId);
		}
		
		/**
		 * Scans the whole place table and returns the name of the last row whose URL column equals
		 * key, or "" when none match; a null key is returned unchanged.
		 */
		public static String lookupByKey(String key)
		{
			dbHelper = new DatabaseHelper(AppConstants.dbPath);
			String result = "";
			if (key != null && key != "")
			{
				Cursor query = dbHelper.query("select * from " + AppConstants.placeTable, null);
				if (query.getCount() > 0)
				{
					query.moveToPrevious();
					while (query.moveToNext())
					{
						if (query.getString(query.getColumnIndex(AppConstants.placeUrlColumn)).equals(key))
						{
							result = query.getString(query.getColumnIndex(AppConstants.placeNameColumn));
						}
					}
				}
				query.close();
			}
			else
			{
				result = key;
			}
			return result;
		}
		
		/**
		 * Moves each image from the external temp directory into hiddenDir/images, creating that
		 * directory if needed; a file whose name already exists there is deleted instead of
		 * overwriting. The temp directory and externalDir are then deleted, which File.delete does
		 * only when they are empty.
		 */
		public static void moveTempFiles()
		{
			//把临时目录中的图片转移到保存目录
			File tmpDir = new File(tmpPath);
			if (tmpDir.exists())
			{
				File imageDir = new File(imagePath);
				//如果目录存在
				if (tmpDir.exists())
				{
					File  saveDir = new File(AppConstants.hiddenDir);
					if (!saveDir.exists())
					{
						saveDir.mkdirs();
					}
					if (saveDir.exists())
					{
						String tmp = saveDir.getAbsolutePath() + "/" + "images";
						imageDir = new File(tmp);
					}
					
					if (!imageDir.exists())
					{
						imageDir.mkdirs();
					}
					
					File[] files = tmpDir.listFiles();
					for (File file: files)
					{
						File f = new File(imageDir, file.getName());
						if (!f.exists())
						{
							file.renameTo(f);
						}
						else
						{
							file.delete();
						}
						try
						{
							// Blocks 10 ms per file, so 200 files add about two seconds.
							Thread.sleep(10L);
						} catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
				}
				if (tmpDir.exists())
				{
					tmpDir.delete();
				}
				File tmp = new File(AppConstants.externalDir);
				if (tmp.exists())
				{
					tmp.delete();
				}
			}
		}
		
		public static void initNotificationManager(Context context)
		{
			if (notificationManager == null)
			{
				notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			}
		}
		
		/**
		 * Wraps a bare image name so it can sit in the keep list beside coupon entries; only
		 * picUrl is set.
		 */
		private static DiscountItem createEntry(String imageName)
		{
			DiscountItem item = new DiscountItem();
			item.picUrl = imageName;
			return item;
		}
		
		/**
		 * Drops each coupon whose image cannot be used: a file that does not decode to a bitmap is
		 * deleted, and a row left with no image under either name is removed from the table by
		 * countId.
		 */
		public static void removeBrokenImages()
		{
			dbHelper = new DatabaseHelper(AppConstants.dbPath);
			Cursor query = dbHelper.query("select * from " + AppConstants.discountInfoTable, null);
			if (query.getCount() > 0)
			{
				query.moveToPosition(-1);
				while (query.moveToNext())
				{
					String picUrl = query.getString(query.getColumnIndex(AppConstants.countPicUrlColumn));
					String dotlessUrl = picUrl.replace(".", "");
					File file = new File (imagePath, Uri.encode(picUrl));
					if (!file.exists())
					{
						file = new File (imagePath, Uri.encode(dotlessUrl));
					}
					
					
					Bitmap bitmap = null;
					if (file.exists())
					{
						try {
							FileInputStream in = new FileInputStream(file);
							bitmap = BitmapFactory.decodeStream(in);
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						// decodeStream returns null for data it cannot decode, and an IOException
						// also leaves bitmap null, so both cases delete the file.
						if (bitmap == null)
						{
							file.delete();
						}
					}
					if (!file.exists())
					{
						dbHelper.delete("lp_discount_info ", "countId=?", new String[]{query.getString(query.getColumnIndex(AppConstants.countIdColumn))});
					}
					
					
				}
			}
			query.close();
		}
		
		//删除无效的优惠券图片
		public static boolean cleanUnusedFiles()
		{
			// buildEntryList runs before the directory check, so its row pruning happens even when
			// the image directory is missing; the result is true in every case.
			File imageFile = new File(imagePath);
			File filelist[] = imageFile.listFiles();
			
			List<DiscountItem> list = buildEntryList();
			
			if (filelist != null)
			{
				for (int i = 0; i < filelist.length; i++)
				{
					deleteUnusedFile(list, filelist[i]);
					try
					{
						Thread.sleep(10L);
					} catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			}
			return true;
		}

		/**
		 * Collects the picture URLs to keep: each main-info image, then for each coupon row with
		 * spare0 "2" its URL and a copy with "product" replaced by "product/120", so
		 * ".../product/a.jpg" also keeps ".../product/120/a.jpg". Rows with any other spare0 are
		 * deleted and add nothing.
		 */
		private static List<DiscountItem> buildEntryList()
		{
			dbHelper = new DatabaseHelper(AppConstants.dbPath);
			List<DiscountItem> entryList = new ArrayList<DiscountItem>();
			DiscountItem item = null;
			Cursor mainQuery  = dbHelper.query("select * from lp_discount_main_info ", null);
			mainQuery.moveToPrevious();
			if (mainQuery.getCount() > 0)
			{
				while (mainQuery.moveToNext())
				{
					item = new DiscountItem();
					item.picUrl = mainQuery.getString(
							mainQuery.getColumnIndex(AppConstants.mainImageUrlColumn));
					entryList.add(item);
				}
			}
			
			Cursor discountQuery = dbHelper.query("select * from " + AppConstants.discountInfoTable, null);
			discountQuery.moveToPrevious();
			if (discountQuery.getCount() > 0)
			{
				while (discountQuery.moveToNext())
				{
					if (!discountQuery.getString(discountQuery.getColumnIndex(AppConstants.countSpare0Column)).equals("2"))
					{
						dbHelper.delete(
								"lp_discount_info ", "countId=?", new String[]{discountQuery.getString(discountQuery.getColumnIndex(AppConstants.countIdColumn))});
						continue;
					}
					entryList.add(createEntry(discountQuery.getString(discountQuery.getColumnIndex(AppConstants.countPicUrlColumn))));
					entryList.add(createEntry(discountQuery.getString(discountQuery.getColumnIndex(AppConstants.countPicUrlColumn)).replace("product", "product/120")));
				}
			}
			discountQuery.close();
			mainQuery.close();
			return entryList;
		}
}
