/*
 * Builds paths under external storage for the launcher folder, its backups and a theme folder, and
 * offers file-deletion helpers that swallow every exception. deleteRecursively and deleteChildren
 * call each other so that children are removed before their folder.
 */
package com.ol.launcher.util;

import android.os.Environment;

import java.io.File;

public final class StoragePaths {

    /**
     * Both paths are computed once, when the class is loaded.
     */
    public static final String themePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.ThemePlay/";
    public static final String dataPath = Environment.getDataDirectory() + "/data/";

    public static String getLauncherDir() {
        return Environment.getExternalStorageDirectory().getPath() + "/launcher_o";
    }

    public static boolean fileExists(String path) {
        if (path == null) {
            return false;
        }

        File file = new File(path);
        return file.exists();
    }

    /**
     * Returns the same path as getLauncherDir.
     */
    public static String getLauncherRootDir() {
        return Environment.getExternalStorageDirectory().getPath() + "/launcher_o";
    }

    /**
     * Removes only a single file or an empty folder, and any failure is silent.
     */
    public static void deleteFile(String path){
        try {
            File file = new File(path);
            file.delete();
        } catch (Exception ignored) {}
    }

    public static String getBackupDir(){
        return getLauncherDir() + "/backups";
    }

    public static void deleteRecursively(String path){
        try {
            File file = new File(path);
            if(file.exists()){
                // Children go first because File.delete fails on a non-empty folder.
                deleteChildren(path);
                file.delete();
            }
        } catch (Exception ignored) {}
    }

    private static void deleteChildren(String path){
        try {
            File file = new File(path);
            File[] files = file.listFiles();
            if(files == null){
                return;
            }

            for(File file2 : files){
                if(file2.isFile()) {
                    file2.delete();
                }else{
                    deleteRecursively(file2.getAbsolutePath());
                }
            }
        } catch (Exception e) {}
    }
}
