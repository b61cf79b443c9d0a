/*
 * Backs up and restores the launcher's database file and shared-preference XML files by copying
 * them to and from folders under the external backup directory. backup first prunes the oldest
 * folder when there are ten. It then copies launcher.db and every prefs file into a folder named
 * by the caller, and listBackups returns those folders. restoreBackup copies one folder back. All
 * copies go through copyFile, and deletions go through deleteFile and deleteContents, which call
 * each other to empty nested folders.
 */
package com.ol.launcher.util;

import android.content.Context;
import android.widget.Toast;

import com.welrovan.ol.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class BackupUtils {
    /**
     * Expects restoreDir to be an existing folder, since its listFiles result is iterated without
     * a null check. A file named launcher.db replaces the live database, and every other file is
     * written into shared_prefs under its own name, overwriting any file already there.
     */
    public static void restoreBackup(Context mContext, File restoreDir) throws IOException{

        File[] fileList = restoreDir.listFiles();
        String dbPath = mContext.getDatabasePath("launcher.db").getPath();
        String sharedPrefsPath = mContext.getApplicationInfo().dataDir + "/shared_prefs/";

        File oldFile = new File(dbPath);
        File newFile;
        for(int i = 0; i < fileList.length; i++)
        {
            if(fileList[i].getName().equals("launcher.db"))
            {
                copyFile(fileList[i], oldFile);
            }
            else
            {
                newFile = new File(sharedPrefsPath + fileList[i].getName());
                copyFile(fileList[i], newFile);
            }
        }
        Toast.makeText(mContext, mContext.getString(R.string.pref_success), Toast.LENGTH_SHORT).show();
    }

    /** A name for a new backup: the date and time, as 20240131_235959. */
    public static String defaultBackupName() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    /** The backup folders, newest first. */
    public static List<File> listBackups() {
        List<File> backups = new ArrayList<File>();
        File[] dirs = new File(StoragePaths.getBackupDir()).listFiles();
        // listFiles gives null when the backup directory does not exist yet, and the result is
        // then an empty list.
        if (dirs != null) {
            for (File dir : dirs) {
                if (dir.isDirectory()) {
                    backups.add(dir);
                }
            }
        }
        Collections.sort(backups, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Long.compare avoids the overflow that subtracting two timestamps and casting to
                // int could hit.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return backups;
    }

    public static void backup(Context mContext,String backupName) throws IOException{
        //处理，只保留最新的10个备份
        String backupPath = StoragePaths.getBackupDir()+ "/";
        File backupDir = new File(backupPath);
        File[] fileList = backupDir.listFiles();
        // Pruning runs only when the folder holds exactly ten entries, so adding the new backup
        // brings the count back to ten.
        if(fileList != null && fileList.length == 10){
            // Slot 0 holds the oldest entry seen so far and is overwritten in place; for example,
            // with times 5, 3 and 8 it ends at the entry with time 3.
            for(int j = 1;j<10;j++){
                if(fileList[0].lastModified() > fileList[j].lastModified()){
                    fileList[0] = fileList[j];
                }
            }
            deleteFile(fileList[0].getPath());
        }

        String dbPath = mContext.getDatabasePath("launcher.db").getPath();
        String sharedPrefsPath = mContext.getApplicationInfo().dataDir + "/shared_prefs/";

        File oldFile = new File(dbPath);
        File dir = new File(sharedPrefsPath);
        File[] xmls = dir.listFiles();
        // Copies go into getBackupDir()/backupName/, and copyFile creates that folder on the first
        // copy.
        copyToBackupDir(backupName,oldFile);
        for(int i = 0; i < xmls.length; i++)
        {
            copyToBackupDir(backupName,xmls[i]);
        }

        Toast.makeText(mContext, mContext.getString(R.string.pref_success), Toast.LENGTH_SHORT).show();
    }

    /**
     * Creates the destination's parent folders and an empty file first; an IOException there is
     * only printed, and opening the output stream then reports the failure. Copies in 256 KiB
     * chunks until read returns no data, and the nested finally blocks close the output before the
     * input even when a write fails.
     */
    private static void copyFile(File src, File dst) throws IOException {

        try {
            if(!dst.getParentFile().exists())
                dst.getParentFile().mkdirs();
            dst.createNewFile();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        FileInputStream in = new FileInputStream(src);
        try {
            FileOutputStream out = new FileOutputStream(dst);
            try {
                byte[] buf = new byte[262144];
                int count = 0;

                while((count = in.read(buf)) > 0){
                    out.write(buf, 0, count);
                }
                out.flush();
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * Removes the contents first because File.delete fails on a non-empty directory; any exception
     * is printed and swallowed, so callers get no failure signal.
     */
    public static void deleteFile(String path){
        try {
            deleteContents(path);
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void copyToBackupDir(String timeStamp,File src) throws IOException {
        String backupPath = StoragePaths.getBackupDir()+ "/" + timeStamp + "/";
        File dst = new File(backupPath, src.getName());
        copyFile(src, dst);
    }


    /**
     * 递归删除文件
     */
    private static void deleteContents(String file) {
        File f = new File(file);
        if (!f.exists()) {
            return;
        }

        if (f.isFile()) {
            f.delete();
        } else if (f.isDirectory()) {
            // Each child folder is emptied by deleteContents and then removed by deleteFile, which
            // empties it again before deleting it, so deep trees are cleared by mutual recursion.
            String[] sons = f.list();
            for (int i = 0; i < sons.length; i++) {
                File childFile = null;
                if (file.endsWith(File.separator)) {
                    childFile = new File(file + sons[i]);
                } else {
                    childFile = new File(file + File.separator + sons[i]);
                }
                if (childFile.isFile()) {
                    childFile.delete();
                }
                if(childFile.isDirectory()) {
                    deleteContents(file + "/" + sons[i]);
                    deleteFile(file + "/" + sons[i]);
                }
            }
        }
    }
}
