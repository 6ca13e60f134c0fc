/*
 * Looks up the locally stored gateway records through the GwDaoHelper singleton. It answers
 * whether any gateway is bound, returns a gateway's name or type by id, finds the record whose
 * status is "1", and checks whether the Wi-Fi access point the phone is connected to belongs to a
 * stored gateway. Each lookup reloads the full list and scans it in order, and the first match
 * wins. When nothing is bound, the name and type lookups return the fixed not-bound message
 * instead of null. The two ping methods run a blocking system ping to test outside reachability.
 */
package com.brivora.ethome.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.calbenor.bean.Gw;
import com.calbenor.util.GwDaoHelper;
import com.brivora.ethome.constants.ETConstant;
import com.brivora.ethome.diyview.dialog.DialogLoad;
import com.brivora.ethome.utils.logger.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

@SuppressWarnings("unused")
public class GwUtils
{
    private static final String TAG = "GwUtils";

    /**
     * A gateway counts as bound when the DAO reports at least one stored record. getCurrentGwName,
     * getLastGwName, getGwType and getGwName(Context, String) all check this first.
     */
    public static Boolean isBindGw(Context context)
    {
        GwDaoHelper dealer = GwDaoHelper.getInstance(context);
        long totalCount = dealer.getTotalCount();
        return (totalCount > 0);
    }

    /**
     * Returns the name of the record whose id equals currentGw. With no match it returns currentGw
     * itself, so the caller always gets a string it can show. currentGw must be non-null because
     * equals is called on it.
     */
    public static String getCurrentGwName(Context context, String currentGw)
    {
        if (!isBindGw(context))
        {
            // Returned before the DAO list is read, so an empty store never reaches the loop.
            return "尚未绑定智慧中心";
        }

        GwDaoHelper dealer = GwDaoHelper.getInstance(context);
        List<Gw> list = dealer.getAllData();

        for (Gw gw : list)
        {
            if (currentGw.equals(gw.getGwId()))
            {
                return gw.getGwName();
            }
        }

        return currentGw;
    }

    /**
     * 判断是否已有网关
     *
     * @param context 上下文
     */
    public static boolean isHaveGw(Context context)
    {
        // Checks the loaded list rather than the stored count, and treats a null list as having no
        // gateway.
        GwDaoHelper dealer = GwDaoHelper.getInstance(context);
        List<Gw> list = dealer.getAllData();
        if (list != null && list.size() > 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Same lookup as getCurrentGwName, but the id comes from the shared static
     * ETConstant.currentGw, and an unmatched id returns an empty string instead of the id.
     */
    public static String getLastGwName(Context context)
    {
        GwDaoHelper dealer = GwDaoHelper.getInstance(context);
        long totalCount = dealer.getTotalCount();

        if (!isBindGw(context))
        {
            return "尚未绑定智慧中心";
        }

        List<Gw> list = dealer.getAllData();

        for (Gw gw : list)
        {
            if (ETConstant.currentGw.equals(gw.getGwId()))
            {
                return gw.getGwName();
            }
        }

        return "";
    }

    /**
     * Returns the matched record's type. When nothing is bound, the caller receives the not-bound
     * message text as the type, and an unmatched id gives an empty string.
     */
    public static String getGwType(Context context, String currentGw)
    {
        GwDaoHelper dealer = GwDaoHelper.getInstance(context);

        if (!isBindGw(context))
        {
            return "尚未绑定智慧中心";
        }

        List<Gw> list = dealer.getAllData();

        for (Gw gw : list)
        {
            if (currentGw.equals(gw.getGwId()))
            {
                return gw.getGwType();
            }
        }

        return "";
    }

    /**
     * True only for a 12-character code that starts with the fixed 7-character prefix, so exactly
     * 5 more characters must follow. A null code throws.
     */
    public static Boolean isGWCode(String code)
    {
        if (code.startsWith("1c8779a") && code.length() == 12)
        {
            return true;
        }
        return false;
    }

    /**
     * Builds a gateway id from the BSSID of the access point the phone is connected to, and
     * reports whether any stored record has that id. A null or all-zero BSSID returns false
     * without touching the DAO.
     */
    public static Boolean isGwInList(Context context)
    {
        WifiManager wifiManager
                = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String bssid = wifiInfo.getBSSID();
        if (bssid != null && !"00:00:00:00:00:00".equals(bssid))
        {
            // 网关ID = 所连接热点的BSSID - 1
            Long longSsid = Long.parseLong(bssid.replace(":", ""), 16);
            // For example, with BSSID aa:bb:cc:dd:ee:10 the parsed value 0xaabbccddee10 becomes
            // 0xaabbccddee0f. A trailing :00 borrows from the byte before it, so ...ee:00 becomes
            // ...edff.
            longSsid -= 1;

            // toHexString gives lowercase digits and drops leading zeros, so stored ids are
            // matched only in that form.
            String gwSsid = Long.toHexString(longSsid);
            LogUtils.logD("当前智慧中心：" + gwSsid);

            GwDaoHelper dealer = GwDaoHelper.getInstance(context);
            List<Gw> list = dealer.getAllData();

            if (list == null)
            {
                return false;
            }

            for (Gw gw : list)
            {
                if (gwSsid.equals(gw.getGwId()))
                {
                    return true;
                }
            }

        }
        return false;
    }


    /**
     * Same lookup as getLastGwName, but keyed by the gwId argument.
     */
    public static String getGwName(Context context, String gwId)
    {
        GwDaoHelper dealer = GwDaoHelper.getInstance(context);
        long totalCount = dealer.getTotalCount();

        if (!isBindGw(context))
        {
            return "尚未绑定智慧中心";
        }

        List<Gw> list = dealer.getAllData();

        for (Gw gw : list)
        {
            if (gwId.equals(gw.getGwId()))
            {
                return gw.getGwName();
            }
        }

        return "";
    }

    /**
     * Runs the system ping for one packet with a three-second deadline to a fixed outside host. It
     * returns true only when the process exits with status 0, and it blocks the calling thread
     * until ping ends. An IOException or InterruptedException leads to false, and the finally
     * block destroys the process on every path.
     */
    public static final boolean ping()
    {
        Process p = null;
        try
        {
            String ip = "www.baidu.com";// ping 的地址，可以换成任何一种可靠的外网
            p = Runtime.getRuntime().exec("ping -c 1 -w 3 " + ip);

            // 读取ping的内容
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            // The output is read to the end of the stream before waitFor, so the child process
            // cannot stall on a full output pipe.
            while ((content = in.readLine()) != null)
            {
                stringBuffer.append(content);
            }

            // ping的状态
            int status = p.waitFor();
            if (status == 0)
            {
                return true;
            }
            else
            {
                return false;
            }
        }
        catch (IOException e)
        {

        }
        catch (InterruptedException e)
        {

        }
        finally
        {
            if (p != null)
            {
                p.destroy();
            }
        }
        return false;
    }

    /**
     * Same check as ping(), shown with a progress dialog. The dialog is shown before the process
     * starts and dismissed on the success, failure and exception paths.
     */
    public static final boolean ping(DialogLoad dialog)
    {
        ProgressUtils.showProgressDialog(dialog);
        Process p = null;
        try
        {
            String ip = "www.baidu.com";// ping 的地址，可以换成任何一种可靠的外网
            p = Runtime.getRuntime().exec("ping -c 1 -w 3 " + ip);

            // 读取ping的内容，可以不加
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            while ((content = in.readLine()) != null)
            {
                stringBuffer.append(content);
            }

            // ping的状态
            int status = p.waitFor();
            if (status == 0)
            {
                ProgressUtils.dismissProgressDialog(dialog);
                return true;
            }
            else
            {
                ProgressUtils.dismissProgressDialog(dialog);
                return false;
            }
        }
        catch (IOException e)
        {

        }
        catch (InterruptedException e)
        {

        }
        finally
        {
            if (p != null)
            {
                p.destroy();
            }
        }
        // Reached only after an exception, because the other paths return inside the try. The
        // dialog is dismissed here, after the process has been destroyed.
        ProgressUtils.dismissProgressDialog(dialog);
        return false;
    }

    /**
     * Returns the id of the first stored record whose status is the string "1", or null when the
     * list is null or no record matches. getGwName(Context) uses the same rule, so both pick the
     * same record.
     */
    public static String hasInUseGw(Context context)
    {
        GwDaoHelper dealer = GwDaoHelper.getInstance(context);
        List<Gw> list = dealer.getAllData();
        if (list != null)
        {
            for (Gw gw : list)
            {
                if ("1".equals(gw.getStatus()))
                {
                    return gw.getGwId();
                }
            }
        }
        return null;
    }

    /**
     * Name counterpart of hasInUseGw. Here null, not the not-bound message, means no record is
     * marked.
     */
    public static String getGwName(Context context)
    {
        GwDaoHelper dealer = GwDaoHelper.getInstance(context);
        List<Gw> list = dealer.getAllData();
        if (list != null)
        {
            for (Gw gw : list)
            {
                if ("1".equals(gw.getStatus()))
                {
                    return gw.getGwName();
                }
            }
        }

        return null;
    }
}
