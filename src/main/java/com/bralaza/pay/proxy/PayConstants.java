/*
 * Collects, as nested interfaces, the integer proxy keys, result codes, long channel ids and
 * per-channel parameter-map keys used by the pay proxies. Interface fields are implicitly public,
 * static and final, and each is initialised with a constant expression, so callers compile them in
 * as constants. PAY_EXCEPTION_ERROR reaches BASE through the qualified name PayRetCode.BASE, which
 * permits the forward reference, and its value is 0x10000 + 1 = 65537, far above the ordinary
 * codes 0 and 1. PayProxyCenter turns a PayChannelId into a PayProxyKey, and each proxy reads its
 * arguments from the caller's HashMap under the string keys defined here.
 */
package com.bralaza.pay.proxy;

/**
 * Constant groups shared by the proxies.
 */
public class PayConstants
{
    /**
     * 支付key
     */
    public interface PayProxyKey
    {

        /**
         * 移动基地计费代理key
         */
        public int PAY_PROXY_MM_BASE = 1;

        /**
         * MM计费代理key
         */
        public int PAY_PROXY_MM = 2;

        /**
         * 爱优智能代理key(电信)
         */
        public int PAY_PROXY_AI_YOU = 3;

        /** 
         * 其他第三方支付key(支付宝 银联支付)  
         */
        public int PAY_PROXY_OTHER = 5;

        /**
         * 联通
         */
        public int PAY_PROXY_UNICOM = 4;

        /**
         * 台湾第三方支付(MyCard)
         */
        public int PAY_PROXY_MYCARD = 6;

        /**
         * 短信
         */
        public int PAY_PROXY_SMS = 7;

        /**
         * Fortumo
         */
        public int PAY_PROXY_FORTUMO = 8;

        /**
         * PayPal
         */
        public int PAY_PROXY_PAYPAL = 9;

        /**
         * Google
         */
        public int PAY_PROXY_GOOGLE = 10;

        /**
         * 亿联支付
         */
        public int PAY_PROXY_YILIAN = 11;
    }

    /**
     * 支付返回的错误码
     */
    public interface PayRetCode
    {

        /**
         * 支付异常
         */
        public int PAY_EXCEPTION_ERROR = PayRetCode.BASE + 1;

        /** 
         * 基础码
         */
        public int BASE = 0x10000;
    }

    /**
     * 支付渠道id
     */
    public interface PayChannelId
    {
        /**
         * Its value does not share the 16-digit form of the other channel ids; getProxyKey maps it
         * to PAY_PROXY_SMS.
         */
        public long PAY_CHANNEL_SMS = 1111111111l;
        
        /** 
         * 银联支付  
         */
        public long PAY_CHANNEL_UNION = 1000200010000000l;        
        
        /** 
         * 联通支付  
         */
        public long PAY_CHANNEL_UNIW = 1000200050000001l; 
        
        /**
         * 爱优智能 电信
         * 爱游充值卡
         */
        public long PAY_CHANNEL_AI_YOU = 1000200014000001l;
        
        /**信用卡*/
        public long PAY_CHANNEL_CREDIT = 1000200000000000l;
        
        /**
         * 支付宝 
         */
        public long PAY_CHANNEL_ALIPAY = 1000200020000000l;
        
        /**
         * 财付通
         */
        public long PAY_CHANNEL_TENPAY = 1000200012000000l;
        
        /**
         *慧支付 
         */
        public long PAY_CHANNEL_HUIFUBAOPAY = 1000200016000001l;
        
        /**亿联*/
        public long PAY_CHANNEL_YILIAN = 1000200180000001l;
        
        /** 
         * 移动基地计费
         */
        public long PAY_CHANNEL_MM_BASE = 1000200100000000l;

        /**
         * 新版移动短代
         */
        public long PAY_CHANNEL_MM = 1000200040000001l;

        /** MMEX弱网*/
        public long PAY_CHANNEL_MM_WEAKNET = 1000200040000002l;

        /**
         * mm共用码支付
         */
        public long PAY_CHANNEL_UNI = 1000200050000000l;
        
        /**
         * 神州付 零售卡
         */
        public long PAY_CHANNEL_SZF = 1000200070000000l;
        
        /**神州付cmcc*/
        public long PAY_CHANNEL_SZF_CMCC = 1000200071000000l;
        
        /**神州付Unicom*/
        public long PAY_CHANNEL_SZF_UNICOM = 1000200072000000l;
        
        /**神州付Telecom*/
        public long PAY_CHANNEL_SZF_TELECOM = 1000200073000000l;
        
        /** 
         * Amazon  
         */
        public long PAY_CHANNEL_AMAZON = 1000300200000000l;
        
        /** 
         * MyCard  
         */
        public long PAY_CHANNEL_MYCARD = 1000300200000002l;
        
        /** 
         * Fortumo  
         */
        public long PAY_CHANNEL_FORTUMO = 1000300200000003l;
        
        /** 
         * Paypal  
         */
        public long PAY_CHANNEL_PAYPAL = 1000300200000004l;
        
        /** 
         * Google  
         */
        public long PAY_CHANNEL_GOOGLE = 1000300200000001l;
    }
    
    /**
     * AI友游戏支付需要的数据
     */
    public interface AiPayPassValue
    {
        /**
         * The key strings reqfee, tradedesc and invoice recur in several groups below; maps are
         * looked up by string value, so constants with equal strings address the same entry.
         */
        public String KEY_REQFEE = "reqfee";
        
        public String KEY_PRIORITY = "priority";
        
        public String KEY_INVOICE = "invoice";
        
        public String KEY_TRADEDESC = "tradedesc";
    }
    
    /**
     * 移动代码索引号的键值
     */
    public interface MMBasePayPassValue
    {
        public String KEY_BILLINGINDEX = "billingindex";
        
        public String KEY_APPNAME = "appname";
        public String KEY_COMPANYNAME = "companyname";
        public String KEY_TELPHONE = "telphone";
        public String KEY_INVOICE = "invoice";
    }
    
    /**
     * 联通支付所需的数据
     */
    public interface UnicomPayPassValue
    {
        public String KEY_REQUESTURL = "requesturl";
        public String KEY_VACCODE = "vaccode";
        
        public String KEY_PAYERID = "payerid";
        public String KEY_TRADENAME = "tradename";
        public String KEY_CUSTOMCODE = "customcode";
        public String KEY_REQFEE = "reqfee";
        public String KEY_INVOICE = "invoice";
        
        public String KEY_UNIONAPPID = "unionappid";
        public String KEY_UNIONAPPNAME = "unionappname";
        public String KEY_UNIONTELPHONE = "uniontelphone";
        public String KEY_UNIONCOMPANYNAME = "unioncompanyname";
        public String KEY_UNIONCPCODE = "unioncpcode";
        public String KEY_UNIONCPID = "unioncpid";
    }
    
    /**
     * 支付宝支付所需的数据
     */
    public interface AliPayPassValue
    {
        /**
         * The map key is the exact string shown, so callers must use this constant rather than
         * retype the key.
         */
        public String KEY_PAYURL = "payrul";
    }
    
    /**
     * 银联支付所需数据
     */
    public interface UnionPayPassValue
    {
        /**
         * Read by UnionPayManager; the value must be a String because it is cast when read.
         */
        public String KEY_TN = "tn";
    }
    
    /**
     * 亿联支付需要的数据
     */
    public interface YilianPayPassValue
    {
        public String UPPAYREQSTRING = "upPayReqString";
    }
    
    public interface HuiPayPassValue
    {
        public String KEY_AID = "aid";
        public String KEY_BN = "bn";
        public String KEY_TID = "tid";
    }
    
    /**
     * 财付通
     */
    public interface TenPayPassValue
    {
        /**
         * TenPayManager requires this key and the three below it; if any one is absent it reports
         * a parameter error without starting payment.
         */
        public String KEY_BARGAINOR = "bargainor";
        
        public String KEY_CALLER = "caller";
        
        public String KEY_TOKEN = "token";
        
        /**
         * Its value is handed to the helper's install call, and only when the Tenpay service is
         * not installed.
         */
        public String KEY_APKPATH = "apkpath";
    }
    
    public interface MyCardPayPassValue
    {
        /**
         * Field names in this group equal their string values exactly.
         */
        public String Product_Desc = "Product_Desc";
        public String CP_TxID = "CP_TxID";
        public String NTD = "NTD";
    }
    
    public interface FortumoPayPassValue
    {
        public String DISPLAY_STRING = "displayString";
        /**
         * This group and the PayPal and Google groups use the string invoce, which does not match
         * the invoice key of the Ai, MMBase and Unicom groups, so each map must be built with its
         * own group's constants.
         */
        public String INVOCE = "invoce";
        
    }
    
    /** 
     * PayPal支付所需要的数据
     */
    public interface PayPalPayPassValue
    {
        
        public String REQFEE = "reqfee";
        
        public String TRADEDESC = "tradedesc";
        
        public String INVOCE = "invoce";
        
        /**
         * An int request code rather than a map key; it differs from the Google group's 10001.
         */
        public int REQUEST_CODE = 12415;
    }
    
    /** 
     * 谷歌 
     */
    public interface GooglePayPassValue
    {
        public String REQFEE = "reqfee";
       
        public String TRADEDESC = "tradedesc";
       
        public String INVOCE = "invoce";
       
        public int REQUEST_CODE = 10001;
       
       public String PAYCODE = "paycode";
       
       public String PAYEXTRA = "payextra";
    }
    
    /** 
     * MMPay 需要的数据 
     */
    public interface MMPayPassValue
    {
        /**
         * Declared without public, yet still public, static and final as members of an interface.
         */
        String KEY_APPID = "appid";
        
        String KEY_APPKEY = "appkey";
        
        String KEY_PAYCODE = "paycode";
        
        String KEY_OS = "os";
    }
}
