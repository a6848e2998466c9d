// Stand-in for Tencent UGCKit's UGCKitResult (demo source module): only the members this app uses.
package com.tencent.qcloud.ugckit.basic;

/** The result of a kit job. */
public class UGCKitResult {
    public int errorCode;
    public String descMsg;
    public String outputPath;
    public String coverPath;
}
