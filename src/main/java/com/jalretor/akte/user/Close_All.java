/*
 * run() deletes one cached JSON file if it exists.
 */
package com.jalretor.akte.user;

import com.jalretor.akte.config.sourceConfig;
import com.selvovel.sugar.server.ZhangZhen_;
import com.selvovel.sugar.server.impl.ZhangZhen_Impl;

public class Close_All {

    ZhangZhen_ sugarServer = new ZhangZhen_Impl();

    public void run() {
        deleteFile();
    }

    private void deleteFile() {
        // The file name is sourceConfig.json_file with its "{0}" placeholder replaced by
        // zoyoPushNews, and it lives under PATH1 plus cache.
        String file_name = sourceConfig.json_file.replace("{0}", sourceConfig.zoyoPushNews);

        if (sugarServer.sugar_estfile(sourceConfig.PATH1 + sourceConfig.cache + file_name)) {
            sugarServer.sugar_deletefile(sourceConfig.PATH1 + sourceConfig.cache + file_name);
        }
    }
}
