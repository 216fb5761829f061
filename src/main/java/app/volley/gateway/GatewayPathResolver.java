/*
 * Maps a full request URL to a gateway resource path, or returns null when the URL has no gateway
 * route. resolvePath drops everything up to the first "//", then tests the rest against a fixed
 * list of host-and-path prefixes. Most prefixes go to buildGatewayPath, which keeps the part after
 * the prefix, minus its query and ".shtm", and yields "+/<rest>Gateway". One host prefix goes to
 * mapOpenApiPath, which renames known endpoint names under a fixed openapi path, after which two
 * login endpoints are rejected. VolleyClient treats a null or empty result as "send the request
 * directly".
 */
package app.volley.gateway;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * 根据现有网络域名，转换新的请求路径
 */
public class GatewayPathResolver {

    /**
     * Null or empty input yields null before any string work.
     */
    public static String resolvePath(String url) {
        if (TextUtils.isEmpty(url))
            return null;

        String target = url.substring(url.indexOf("//") + 2);

        // A URL that ends right after "//" leaves nothing to match.
        if (TextUtils.isEmpty(target))
            return null;

        String resourcePath = null;

        // Matching is a case-sensitive startsWith on the text after the scheme, so a host written
        // in another case, or followed by a port such as ":443", falls through to null.
        if (target.startsWith("portal.alpha.example/mapi/")) {
            //截取前缀后面的部分拼成网关路径
            resourcePath = buildGatewayPath(target, "portal.alpha.example/mapi/");

        } else if (target.startsWith("console.beta.example/mapi/")) {

            resourcePath = buildGatewayPath(target, "console.beta.example/mapi/");

        } else if (target.startsWith("portal.alpha.example/mapiqb/")) {

            // Every prefix ends in "/", so a ".../mapi/" prefix never catches ".../mapiqb/" paths,
            // and no prefix here starts another; the order of these tests does not change the
            // result.
            resourcePath = buildGatewayPath(target, "portal.alpha.example/mapiqb/");

        } else if (target.startsWith("portal.alpha.example/mobile/")) {


            resourcePath = buildGatewayPath(target, "portal.alpha.example/mobile/");

        } else if (target.startsWith("portal.alpha.example/mobilewap/")) {


            resourcePath = buildGatewayPath(target, "portal.alpha.example/mobilewap/");

        } else if (target.startsWith("console.beta.example/school/")) {


            resourcePath = buildGatewayPath(target, "console.beta.example/school/");

        } else if (target.startsWith("admin.app.beta.example/school/")) {


            resourcePath = buildGatewayPath(target, "admin.app.beta.example/school/");

        } else if (target.startsWith("console.beta.example/analysisApi/")) {


            resourcePath = buildGatewayPath(target, "console.beta.example/analysisApi/");

        } else if (target.startsWith("admin.app.beta.example/analysisApi/")) {


            resourcePath = buildGatewayPath(target, "admin.app.beta.example/analysisApi/");

        } else if (target.startsWith("portal.gamma.example/mapi/")) {


            resourcePath = buildGatewayPath(target, "portal.gamma.example/mapi/");

        } else if (target.startsWith("portal.delta.example/mapi/")) {
            resourcePath = buildGatewayPath(target, "portal.delta.example/mapi/");
        } else if (target.startsWith("portal.gamma.example/newApi/")) {


            resourcePath = buildGatewayPath(target, "portal.gamma.example/newApi/");

        } else if (target.startsWith("portal.delta.example/newApi/")) {


            resourcePath = buildGatewayPath(target, "portal.delta.example/newApi/");

        } else if (target.startsWith("shop.epsilon.example/mapi/")) {
            resourcePath = buildGatewayPath(target, "shop.epsilon.example/mapi/");
        } else if (target.startsWith("shop.epsilon.example/newApi/")) {
            resourcePath = buildGatewayPath(target, "shop.epsilon.example/newApi/");
        } else if (target.startsWith("study.alpha.example/")) {

            // This host goes through mapOpenApiPath instead, and its result can still be cancelled
            // below.
            resourcePath = mapOpenApiPath(target, "study.alpha.example/");

            String lastPathSegment = null;
            // The mapped path always starts with "+/", so it always contains "/" and
            // lastPathSegment is always set; for a mapped name such as "area/getLoginType" it is
            // "getLoginType".
            if (resourcePath.contains("/")) {
                int index = resourcePath.lastIndexOf("/");
                lastPathSegment = resourcePath.substring(index + 1);
            }

            //登录相关请求不接入网关
            if (!TextUtils.isEmpty(lastPathSegment) &&
                    ("LoginForManyAccounts".toLowerCase().equals(lastPathSegment.toLowerCase())
                            || "CheckSec.aspx".toLowerCase().equals(lastPathSegment.toLowerCase()))) {
                // Both names are compared ignoring case, so ".../loginformanyaccounts?u=1" and
                // ".../CHECKSEC.ASPX" both return null and bypass the gateway; ".aspx" survives
                // mapOpenApiPath, which strips only ".shtm".
                resourcePath = null; // 登录请求不接入网关
            }

        }

        // A URL that matches no prefix returns null here.
        return resourcePath;
    }

    /**
     * 获取 URL 路径的最后一段
     */
    public static String getLastPathSegment(String targetUrl) {
        URL target = null;
        try {
            target = new URL(targetUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (target == null) {
            return "";
        }
        String path = target.getPath();
        if (TextUtils.isEmpty(path)) {
            return "";
        } else {
            return path.substring(path.lastIndexOf("/") + 1);
        }
    }

    /**
     * Example: after the prefix, "svc/GetUserState.shtm?id=3" loses its query and suffix to become
     * "svc/GetUserState", keeps the last segment "GetUserState", and maps it to
     * "user/getUserProcessState" under the fixed openapi prefix.
     */
    private static String mapOpenApiPath(String resourcePath, String prefix) {
        String tempResourcePath = resourcePath.substring(prefix.length());
        //去掉查询参数
        int pos = -1;
        if (tempResourcePath.contains("?")) {
            pos = tempResourcePath.indexOf("?");
        }
        String name = tempResourcePath;
        // pos must be positive, so a "?" at the very start of the remainder stays in the name.
        if (pos > 0) {
            name = tempResourcePath.substring(0, pos);
        }
        //去掉.shtm后缀
        if (name.endsWith(".shtm")) {
            name = name.replace(".shtm", "");
        }

        // With no "/", lastIndexOf gives -1 and the whole name is kept; a name ending in "/"
        // leaves lastStr empty, so the fixed prefix is returned on its own.
        String lastStr = name.substring(name.lastIndexOf("/") + 1);

        // Names are matched ignoring case; an unlisted name is appended in its original case.
        if (!TextUtils.isEmpty(lastStr)) {
            if ("GetLoginType".toLowerCase().equals(lastStr.toLowerCase())) {
                lastStr = "area/getLoginType";
            } else if ("CheckUploadUserTime".toLowerCase().equals(lastStr.toLowerCase())) {
                lastStr = "checkUploadUserTime";
            } else if ("GetPermissions".toLowerCase().equals(lastStr.toLowerCase())) {
                lastStr = "area/getPermissions";
            } else if ("GetUserState".toLowerCase().equals(lastStr.toLowerCase())) {
                lastStr = "user/getUserProcessState";
            } else if ("GetFaceStatusAndNum".toLowerCase().equals(lastStr.toLowerCase())) {
                lastStr = "face/getFaceStatusAndNum";
            } else if ("UpdateFaceUpload".toLowerCase().equals(lastStr.toLowerCase())) {
                lastStr = "face/updateFaceUpload";
            } else if ("CheckFaceUpload".toLowerCase().equals(lastStr.toLowerCase())) {
                lastStr = "face/checkFaceUpload";
            } else if ("SetFaceTimeout".toLowerCase().equals(lastStr.toLowerCase())) {
                lastStr = "face/setFaceTimeout";
            } else if ("GetAreaTrainInfo".toLowerCase().equals(lastStr.toLowerCase())) {
                lastStr = "area/getAreaTrainInfo";
            } else if ("GetFreeLearning".toLowerCase().equals(lastStr.toLowerCase())) {
                lastStr = "course/getFreeLearning";
            } else if ("GetUserStopCoursePrompt".toLowerCase().equals(lastStr.toLowerCase())) {
                lastStr = "course/getUserStopCoursePrompt";
            } else if ("SetStopCourseKnow".toLowerCase().equals(lastStr.toLowerCase())) {
                lastStr = "course/setStopCourseKnow";
            } else if ("UserCourseStopContinue".toLowerCase().equals(lastStr.toLowerCase())) {
                lastStr = "course/userCourseStopContinue";
            } else if ("GetUserProcessTestList".toLowerCase().equals(lastStr.toLowerCase())) {
                lastStr = "studyUser/getUserProcessTestList";
            } else if ("GetCourseProcessTest".toLowerCase().equals(lastStr.toLowerCase())) {
                lastStr = "studyUser/getCourseProcessTest";
            } else if ("GetUserPhoneCode".toLowerCase().equals(lastStr.toLowerCase())) {
                lastStr = "getUserPhoneCode";
            }else if ("BindingUserPhone".toLowerCase().equals(lastStr.toLowerCase())) {
                lastStr = "bindingUserPhone";
            }else if ("GetUserStudyPrompt".toLowerCase().equals(lastStr.toLowerCase())) {
                lastStr = "studyUser/getUserStudyPinfo";
            }else if ("getuserdata".toLowerCase().equals(lastStr.toLowerCase())){
                lastStr = "getUserData";
            }else if ("GetUserStudyCourseRecord".toLowerCase().equals(lastStr.toLowerCase())) {
                lastStr = "getUserStudyCourseRecord";
            }else if ("GetStudySectionLength".toLowerCase().equals(lastStr.toLowerCase())) {
                lastStr = "getStudySectionLength";
            }
        }

        return "+/a-wx/d-accjxjy/openapi/" + lastStr;
    }

    /**
     * Example: with the prefix removed, "user/info.shtm?x=1" has "?" at index 14, leaving
     * "user/info.shtm", then "user/info", and the result "+/user/infoGateway".
     */
    private static String buildGatewayPath(String resourcePath, String url) {
        String tempResourcePath = null;
        tempResourcePath = resourcePath.substring(url.length());
        //去掉查询参数

        int pos = -1;
        if (tempResourcePath.contains("?")) {
            pos = tempResourcePath.indexOf("?");
        }

        String name = tempResourcePath;
        if (pos > 0) {
            name = tempResourcePath.substring(0, pos);
        }

        //去掉.shtm后缀
        if (name.endsWith(".shtm")) {
            name = name.replace(".shtm", "");
        }

        // The "+/" lead and "Gateway" suffix are fixed; the middle keeps its original slashes and
        // case.
        return "+/" + name + "Gateway";
    }
}
