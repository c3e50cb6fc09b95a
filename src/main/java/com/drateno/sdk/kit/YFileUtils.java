/*
 * Appends text to files and reads text from files at the root of external storage, and measures
 * the size of directory trees. Both file methods first require external storage to be mounted. I/O
 * errors are logged rather than thrown: a failed write simply stops, and a failed read returns
 * null. getUriForFile forwards its arguments unchanged to Yodo1BaseUtils.
 */
package com.drateno.sdk.kit;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.drateno.sdk.base.android.Yodo1BaseUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * 文件管理<br>
 */
public class YFileUtils{
	static public final String YODO1FILE = ".drateno";
	static public final String DRATENO_DEBUG_FILE = ".yodo1ads";
	
	/**
	 * 参数1写入的内容
	 * 参数2写入的文件名字
	 * @param data
	 * @param name
	 */
	public static void writeFilesToSDCard(String data, String name) {
		// Nothing is written unless external storage is mounted; otherwise only a debug log
		// records the skip.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			YLog.d("drateno writeFilesToSDCard fail \uff1ano sdcard");
			return;
		}
		
		File sd = Environment.getExternalStorageDirectory();
		File testFile = new File(sd, name);

		// The true flag opens the file in append mode, so repeated calls add to its end. The
		// string is encoded with the platform default charset.
		try (FileOutputStream fileOutputStream = new FileOutputStream(testFile,true)) {
			fileOutputStream.write(data.getBytes());
		} catch (FileNotFoundException e) {
			YLog.d("drateno writeFilesToSDCard fail FileNotFoundException \uff1a" + e.getMessage());
		} catch (IOException e) {
			YLog.d("drateno writeFilesToSDCard fail IOException \uff1a" + e.getMessage());
		}
	}

	/**
	 * 参数1读取文件名字
	 * @param name
	 * @return
	 */
	public static String readFilesFromSDCard(String name) {
		String result = null;
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			YLog.d("drateno readFilesFromSDCard fail \uff1ano sdcard");
			return null;
		}
		
		File sd = Environment.getExternalStorageDirectory();
		File testFile = new File(sd, name);
		// Buffers the whole file in 1024-byte chunks and decodes it with the default charset. An
		// empty file gives an empty string, while a missing file gives null.
		try (FileInputStream fileInputStream = new FileInputStream(testFile)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length;
			while ((length = fileInputStream.read(buffer)) != -1) {
				baos.write(buffer, 0, length);
			}
			result = baos.toString();
			baos.close();
		} catch (FileNotFoundException e) {
			YLog.d("drateno readFilesFromSDCard fail FileNotFoundException \uff1a" + e.getMessage());
		} catch (IOException e) {
			YLog.d("drateno readFilesFromSDCard fail IOException \uff1a" + e.getMessage());
		}

		return result;
	}
	
	/**
	 * 获取文件夹大小，返回值单位为MB
	 * @param f
	 * @return
	 */
	public static long getFolderSize(File f){  
		   long size = 0;  
	       try{  
	            // listFiles() returns null for a non-directory or unreadable path; the resulting
	            // exception is caught and 0 is returned.
	            // Subfolders are walked in place, so their files are added in bytes too.
	            List<File> flist = new ArrayList<File>(Arrays.asList(f.listFiles()));
	            // An index loop is used because addAll grows the list during the walk. A for-each
	            // iterator would throw ConcurrentModificationException at that point.
	            for (int i = 0; i < flist.size(); i++){  
	                if (flist.get(i).isDirectory()){  
	                    File[] children = flist.get(i).listFiles();
	                    if (children != null) flist.addAll(Arrays.asList(children));
	                }else{  
	                    size =size + flist.get(i).length();  
	                }              
	            }
	            YLog.d("drateno \u83b7\u53d6\u6587\u4ef6\u5927\u5c0f \uff1a " + size);
	            // Integer division truncates the byte total, e.g. 3,145,727 bytes gives 2 MB and
	            // anything under 1 MB gives 0.
	            return size/1024/1024;
	        }catch (Exception e){  
	            return 0;
	        }  
	}

	public static Uri getUriForFile(Context context, String authority, File file){
		return Yodo1BaseUtils.getUriForFile(context, authority, file);
	}
}
