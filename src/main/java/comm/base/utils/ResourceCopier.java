package comm.base.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 将raw资源拷贝到指定目录下的文件
 * */
public final class ResourceCopier {
	private final Context context;
	
	public ResourceCopier(final Context context) {
		this.context = context;
	}
	
	/**目标文件已存在时不拷贝*/
	public final void copyDiscountDb(final String dstFileName, final String dir) {

		InputStream in = null;
		FileOutputStream out = null;

		try {
			//在这里要先判断一下文件的目录是否存在
			File dstHome = new File(dir);
			// mkdir creates only the last path level, so the parent of dir must already exist.
			if (!dstHome.exists())
				dstHome.mkdir();
			
			File dstFile = new File(dstFileName);
			// Any existing file is left as is, whatever its size or content.
			if ( dstFile.exists() ) {
				return;
			}
			//要从工程文件中获取数据
			in = context.getResources().openRawResource(2131034113);
			out = new FileOutputStream(dstFileName);
			// Copies in 8192-byte chunks until read reports end of stream.
			byte[] buffer = new byte[8192];
			int count = 0;
			//从InputStream读取count个字节到buffer中
			while ((count = in.read(buffer)) > 0) {
				//把buffer的内容写到out中
				out.write(buffer, 0, count);
			}
			out.close();
			in.close();
		}
		catch (Exception e) {
			// Errors are only printed, and a partly written file is removed so a later call
			// copies again. Callers get no signal whether the file was written.
			e.printStackTrace();
			new File(dstFileName).delete();
		}
	}
	
	/**目标文件已存在时不拷贝*/
	public final void copyCityDb(final String dstFileName, final String dir) {

		// Same steps as copyDiscountDb. Only the raw resource read differs.
		InputStream in = null;
		FileOutputStream out = null;

		try {
			//在这里要先判断一下文件的目录是否存在
			File dstHome = new File(dir);
			if (!dstHome.exists())
				dstHome.mkdir();
			
			File dstFile = new File(dstFileName);
			if ( dstFile.exists() ) {
				return;
			}
			//要从工程文件中获取数据
			in = context.getResources().openRawResource(2131034112);
			out = new FileOutputStream(dstFileName);
			byte[] buffer = new byte[8192];
			int count = 0;
			//从InputStream读取count个字节到buffer中
			while ((count = in.read(buffer)) > 0) {
				//把buffer的内容写到out中
				out.write(buffer, 0, count);
			}
			out.close();
			in.close();
		}
		catch (Exception e) {
			e.printStackTrace();
			new File(dstFileName).delete();
		}
	}
}
