/*
 * Translates a Chinese city name that ends in 市 into a nine-digit id string by exact lookup in one
 * large switch, and returns an empty string for any name it does not list. The single static
 * method keeps no state between calls: each call works only on its own local variable and on the
 * string literals in the switch. Callers pass a name and get back either an id or an empty string.
 * They must not pass null, because a switch on a null String throws. No other call is needed
 * before this one.
 */
package com.elrania.commonsdk.utils;

/**
 * Holds only the one static lookup, so there are no fields to set up and no instance is needed;
 * callers use CityCode.Mapping(name) directly. Because the method is both static and final, a
 * subclass cannot hide it, so CityCode.Mapping always resolves to this table.
 */
public class CityCode {

    /**
     * Maps a Chinese city name to its weather city id; unknown names yield an empty string.
     */
    public static final String Mapping(String city) {
        // cityId is a fresh local on each call, so concurrent callers never see each other's
        // results. Every branch of the switch below, the default included, writes cityId before
        // leaving it, so what the caller receives is decided by which label matched.
        String cityId = "101180401";
        // Java matches a String switch by hashCode and then equals, so the test is an exact,
        // case-sensitive comparison of the whole text, with no trimming, no suffix stripping and
        // no normalising. A null city throws NullPointerException here before any label is tried.
        // The order of the labels has no effect on which one matches, and two labels with the same
        // text will not compile, so each name can appear at most once. Example: "北京市" hits the
        // first label, while " 北京市" with a leading space, or "北京" without 市, falls to default.
        switch (city) {
            // Trace: Mapping("北京市") matches this label, sets cityId to "101010100", breaks out of
            // the switch and returns that string unchanged.
            case "北京市":
                cityId = "101010100";
                // Each break ends its case. If one were dropped, control would fall into the next
                // case and overwrite cityId, so here 北京市 would come back with the 上海市 id instead
                // of its own.
                break;
            case "上海市":
                cityId = "101020100";
                break;
            case "天津市":
                cityId = "101030100";
                break;
            case "重庆市":
                cityId = "101040100";
                break;
            case "香港市":
                cityId = "101320101";
                break;
            case "澳门市":
                cityId = "101330101";
                break;
            // The whole label must match, not just its first characters. "哈尔滨市" has four
            // characters and returns "101050101", while a caller passing only "哈尔滨" misses every
            // label and gets an empty string.
            case "哈尔滨市":
                cityId = "101050101";
                break;
            case "齐齐哈尔市":
                cityId = "101050201";
                break;
            case "牡丹江市":
                cityId = "101050301";
                break;
            case "大庆市":
                cityId = "101050901";
                break;
            case "伊春市":
                cityId = "101050801";
                break;
            case "双鸭山市":
                cityId = "101051301";
                break;
            case "鹤岗市":
                cityId = "101051201";
                break;
            case "鸡西市":
                cityId = "101051101";
                break;
            case "佳木斯市":
                cityId = "101050401";
                break;
            case "七台河市":
                cityId = "101051002";
                break;
            case "黑河市":
                cityId = "101050601";
                break;
            case "绥化市":
                cityId = "101050501";
                break;
            case "大兴安岭市":
                cityId = "101050701";
                break;
            case "长春市":
                cityId = "101060101";
                break;
            case "延吉市":
                cityId = "101060301";
                break;
            case "吉林市":
                cityId = "101060201";
                break;
            case "白山市":
                cityId = "101060901";
                break;
            case "白城市":
                cityId = "101060601";
                break;
            case "四平市":
                cityId = "101060401";
                break;
            case "松原市":
                cityId = "101060801";
                break;
            case "辽源市":
                cityId = "101060701";
                break;
            case "大安市":
                cityId = "101060603";
                break;
            case "通化市":
                cityId = "101060501";
                break;
            // Each case only writes one literal, with no lookup, I/O or parsing. The method
            // therefore has no side effects, and the same input always gives the same output.
            case "沈阳市":
                cityId = "101070101";
                break;
            case "大连市":
                cityId = "101070201";
                break;
            case "葫芦岛市":
                cityId = "101071401";
                break;
            case "盘锦市":
                cityId = "101071301";
                break;
            case "本溪市":
                cityId = "101070501";
                break;
            case "抚顺市":
                cityId = "101070401";
                break;
            case "铁岭市":
                cityId = "101071101";
                break;
            case "辽阳市":
                cityId = "101071001";
                break;
            case "营口市":
                cityId = "101070801";
                break;
            case "阜新市":
                cityId = "101070901";
                break;
            case "朝阳市":
                cityId = "101071201";
                break;
            case "锦州市":
                cityId = "101070701";
                break;
            case "丹东市":
                cityId = "101070601";
                break;
            case "鞍山市":
                cityId = "101070301";
                break;
            // Two different names that happen to share a hashCode would still be told apart,
            // because the String switch confirms a hash hit with equals before it takes a case.
            // Mapping("呼和浩特市") therefore returns "101080101" only for that exact text.
            case "呼和浩特市":
                cityId = "101080101";
                break;
            // This label has no statements of its own, so it falls through to the assignment under
            // 海拉尔市. Both names return "101081001". They share the value only because nothing
            // stands between the two labels; putting a break or an assignment between them would
            // separate them.
            case "呼伦贝尔市":
            case "海拉尔市":
                cityId = "101081001";
                break;
            case "锡林浩特市":
                cityId = "101080901";
                break;
            case "包头市":
                cityId = "101080201";
                break;
            case "赤峰市":
                cityId = "101080601";
                break;
            case "乌海市":
                cityId = "101080301";
                break;
            case "鄂尔多斯市":
                cityId = "101080701";
                break;
            case "通辽市":
                cityId = "101080501";
                break;
            case "石家庄市":
                cityId = "101090101";
                break;
            case "唐山市":
                cityId = "101090501";
                break;
            case "张家口市":
                cityId = "101090301";
                break;
            case "廊坊市":
                cityId = "101090601";
                break;
            case "邢台市":
                cityId = "101090901";
                break;
            case "邯郸市":
                cityId = "101091001";
                break;
            case "沧州市":
                cityId = "101090701";
                break;
            case "衡水市":
                cityId = "101090801";
                break;
            case "承德市":
                cityId = "101090402";
                break;
            case "保定市":
                cityId = "101090201";
                break;
            case "秦皇岛市":
                cityId = "101091101";
                break;
            // Lookup cost does not depend on where a label sits in the list, because the compiled
            // switch branches on the hash of the input rather than scanning labels in order.
            // Moving this block up or down changes nothing for callers.
            case "郑州市":
                cityId = "101180101";
                break;
            case "开封市":
                cityId = "101180801";
                break;
            case "洛阳市":
                cityId = "101180901";
                break;
            case "平顶山市":
                cityId = "101180501";
                break;
            case "焦作市":
                cityId = "101181101";
                break;
            case "鹤壁市":
                cityId = "101181201";
                break;
            case "新乡市":
                cityId = "101180301";
                break;
            case "安阳市":
                cityId = "101180201";
                break;
            case "濮阳市":
                cityId = "101181301";
                break;
            case "许昌市":
                cityId = "101180401";
                break;
            case "漯河市":
                cityId = "101181501";
                break;
            case "三门峡市":
                cityId = "101181701";
                break;
            case "南阳市":
                cityId = "101180701";
                break;
            case "商丘市":
                cityId = "101181001";
                break;
            case "信阳市":
                cityId = "101180601";
                break;
            case "周口市":
                cityId = "101181401";
                break;
            case "驻马店市":
                cityId = "101181601";
                break;
            // Mapping("济南市") returns "101120101". The result is a String, not a number, so it
            // comes back exactly as written here and can be compared or concatenated without any
            // formatting.
            case "济南市":
                cityId = "101120101";
                break;
            case "青岛市":
                cityId = "101120201";
                break;
            case "淄博市":
                cityId = "101120301";
                break;
            case "威海市":
                cityId = "101121301";
                break;
            case "曲阜市":
                cityId = "101120710";
                break;
            case "临沂市":
                cityId = "101120901";
                break;
            case "烟台市":
                cityId = "101120501";
                break;
            case "枣庄市":
                cityId = "101121401";
                break;
            case "济宁市":
                cityId = "101121701";
                break;
            case "菏泽市":
                cityId = "101120701";
                break;
            case "泰安市":
                cityId = "101121001";
                break;
            case "日照市":
                cityId = "101120801";
                break;
            case "东营市":
                cityId = "101121501";
                break;
            case "德州市":
                cityId = "101121201";
                break;
            case "滨州市":
                cityId = "101121101";
                break;
            case "莱芜市":
                cityId = "101121601";
                break;
            case "潍坊市":
                cityId = "101120601";
                break;
            // Only "太原市" is a key. "太原", or "太原市 " with a trailing space, misses every label and
            // returns "".
            case "太原市":
                cityId = "101100101";
                break;
            case "阳泉市":
                cityId = "101100301";
                break;
            case "晋城市":
                cityId = "101100601";
                break;
            case "晋中市":
                cityId = "101100401";
                break;
            case "临汾市":
                cityId = "101100701";
                break;
            case "运城市":
                cityId = "101100801";
                break;
            case "长治市":
                cityId = "101100501";
                break;
            case "朔州市":
                cityId = "101100901";
                break;
            case "忻州市":
                cityId = "101101001";
                break;
            case "大同市":
                cityId = "101100201";
                break;
            case "吕梁市":
                cityId = "101101101";
                break;
            case "南京市":
                cityId = "101190101";
                break;
            case "苏州市":
                cityId = "101190401";
                break;
            // Smaller cities appear as their own labels with their own ids. Mapping("昆山市") returns
            // "101190404", not the 苏州市 id, because each label assigns its value independently of
            // the others.
            case "昆山市":
                cityId = "101190404";
                break;
            case "南通市":
                cityId = "101190501";
                break;
            case "太仓市":
                cityId = "101190408";
                break;
            case "吴县市":
                cityId = "101190406";
                break;
            case "徐州市":
                cityId = "101190801";
                break;
            case "宜兴市":
                cityId = "101190203";
                break;
            case "镇江市":
                cityId = "101190301";
                break;
            case "淮安市":
                cityId = "101190901";
                break;
            case "常熟市":
                cityId = "101190402";
                break;
            case "盐城市":
                cityId = "101190701";
                break;
            case "泰州市":
                cityId = "101191201";
                break;
            case "无锡市":
                cityId = "101190201";
                break;
            case "连云港市":
                cityId = "101191001";
                break;
            case "扬州市":
                cityId = "101190601";
                break;
            case "常州市":
                cityId = "101191101";
                break;
            case "宿迁市":
                cityId = "101191301";
                break;
            // Matching is case-sensitive in principle, but these labels contain no Latin letters.
            // What decides a match is therefore the exact characters chosen and any stray
            // whitespace, not letter case.
            case "合肥市":
                cityId = "101220101";
                break;
            case "巢湖市":
                cityId = "101221601";
                break;
            case "蚌埠市":
                cityId = "101220201";
                break;
            case "安庆市":
                cityId = "101220601";
                break;
            case "六安市":
                cityId = "101221501";
                break;
            case "滁州市":
                cityId = "101221101";
                break;
            case "马鞍山市":
                cityId = "101220501";
                break;
            case "阜阳市":
                cityId = "101220801";
                break;
            case "宣城市":
                cityId = "101221401";
                break;
            case "铜陵市":
                cityId = "101221301";
                break;
            case "淮北市":
                cityId = "101221201";
                break;
            case "芜湖市":
                cityId = "101220301";
                break;
            case "毫州市":
                cityId = "101220901";
                break;
            case "宿州市":
                cityId = "101220701";
                break;
            case "淮南市":
                cityId = "101220401";
                break;
            case "池州市":
                cityId = "101221701";
                break;
            case "西安市":
                cityId = "101110101";
                break;
            case "韩城市":
                cityId = "101110510";
                break;
            case "安康市":
                cityId = "101110701";
                break;
            case "汉中市":
                cityId = "101110801";
                break;
            case "宝鸡市":
                cityId = "101110901";
                break;
            case "咸阳市":
                cityId = "101110200";
                break;
            case "榆林市":
                cityId = "101110401";
                break;
            case "渭南市":
                cityId = "101110501";
                break;
            case "商洛市":
                cityId = "101110601";
                break;
            case "铜川市":
                cityId = "101111001";
                break;
            case "延安市":
                cityId = "101110300";
                break;
            case "银川市":
                cityId = "101170101";
                break;
            case "固原市":
                cityId = "101170401";
                break;
            case "中卫市":
                cityId = "101170501";
                break;
            case "石嘴山市":
                cityId = "101170201";
                break;
            case "吴忠市":
                cityId = "101170301";
                break;
            // The returned strings are compile-time literals, so they are interned and shared by
            // all callers. Because String is immutable, no caller can alter the id another caller
            // receives. The input is only read, never changed or stored.
            case "兰州市":
                cityId = "101160101";
                break;
            case "白银市":
                cityId = "101161301";
                break;
            case "庆阳市":
                cityId = "101160401";
                break;
            case "酒泉市":
                cityId = "101160801";
                break;
            case "天水市":
                cityId = "101160901";
                break;
            case "武威市":
                cityId = "101160501";
                break;
            case "张掖市":
                cityId = "101160701";
                break;
            case "甘南市":
                cityId = "101050204";
                break;
            case "临夏市":
                cityId = "101161101";
                break;
            case "平凉市":
                cityId = "101160301";
                break;
            case "定西市":
                cityId = "101160201";
                break;
            case "金昌市":
                cityId = "101160601";
                break;
            case "西宁市":
                cityId = "101150101";
                break;
            case "海北市":
                cityId = "101150801";
                break;
            case "海西市":
                cityId = "101150701";
                break;
            case "黄南市":
                cityId = "101150301";
                break;
            case "果洛市":
                cityId = "101150501";
                break;
            case "玉树市":
                cityId = "101150601";
                break;
            case "海东市":
                cityId = "101150201";
                break;
            case "海南市":
                cityId = "101150401";
                break;
            case "武汉市":
                cityId = "101200101";
                break;
            case "宜昌市":
                cityId = "101200901";
                break;
            case "黄冈市":
                cityId = "101200501";
                break;
            case "恩施市":
                cityId = "101201001";
                break;
            case "荆州市":
                cityId = "101200801";
                break;
            case "神农架市":
                cityId = "101201201";
                break;
            case "十堰市":
                cityId = "101201101";
                break;
            case "咸宁市":
                cityId = "101200701";
                break;
            case "襄阳市":
                cityId = "101200201";
                break;
            case "孝感市":
                cityId = "101200401";
                break;
            case "随州市":
                cityId = "101201301";
                break;
            case "黄石市":
                cityId = "101200601";
                break;
            case "荆门市":
                cityId = "101201401";
                break;
            case "鄂州市":
                cityId = "101200301";
                break;
            // Mapping("长沙市") takes this case and returns "101250101". No other label has the same
            // text, so the result for a given name cannot vary.
            case "长沙市":
                cityId = "101250101";
                break;
            case "邵阳市":
                cityId = "101250901";
                break;
            case "常德市":
                cityId = "101250601";
                break;
            case "郴州市":
                cityId = "101250501";
                break;
            case "吉首市":
                cityId = "101251501";
                break;
            case "株洲市":
                cityId = "101250301";
                break;
            case "娄底市":
                cityId = "101250801";
                break;
            case "湘潭市":
                cityId = "101250201";
                break;
            case "益阳市":
                cityId = "101250701";
                break;
            case "永州市":
                cityId = "101251401";
                break;
            case "岳阳市":
                cityId = "101251001";
                break;
            case "衡阳市":
                cityId = "101250401";
                break;
            case "怀化市":
                cityId = "101251201";
                break;
            case "张家界市":
                cityId = "101251101";
                break;
            case "杭州市":
                cityId = "101210101";
                break;
            case "湖州市":
                cityId = "101210201";
                break;
            case "金华市":
                cityId = "101210901";
                break;
            case "宁波市":
                cityId = "101210401";
                break;
            case "丽水市":
                cityId = "101210801";
                break;
            case "绍兴市":
                cityId = "101210501";
                break;
            case "衢州市":
                cityId = "101211001";
                break;
            case "嘉兴市":
                cityId = "101210301";
                break;
            case "台州市":
                cityId = "101210601";
                break;
            case "舟山市":
                cityId = "101211101";
                break;
            case "温州市":
                cityId = "101210701";
                break;
            case "南昌市":
                cityId = "101240101";
                break;
            case "萍乡市":
                cityId = "101240901";
                break;
            case "九江市":
                cityId = "101240201";
                break;
            case "上饶市":
                cityId = "101240301";
                break;
            case "抚州市":
                cityId = "101240401";
                break;
            case "吉安市":
                cityId = "101240601";
                break;
            case "鹰潭市":
                cityId = "101241101";
                break;
            case "宜春市":
                cityId = "101240501";
                break;
            case "新余市":
                cityId = "101241001";
                break;
            case "景德镇市":
                cityId = "101240801";
                break;
            case "赣州市":
                cityId = "101240701";
                break;
            case "福州市":
                cityId = "101230101";
                break;
            case "厦门市":
                cityId = "101230201";
                break;
            case "龙岩市":
                cityId = "101230701";
                break;
            case "南平市":
                cityId = "101230901";
                break;
            case "宁德市":
                cityId = "101230301";
                break;
            case "莆田市":
                cityId = "101230401";
                break;
            case "泉州市":
                cityId = "101230501";
                break;
            case "三明市":
                cityId = "101230801";
                break;
            case "漳州市":
                cityId = "101230601";
                break;
            case "贵阳市":
                cityId = "101260101";
                break;
            case "安顺市":
                cityId = "101260301";
                break;
            case "赤水市":
                cityId = "101260208";
                break;
            case "遵义市":
                cityId = "101260201";
                break;
            case "铜仁市":
                cityId = "101260601";
                break;
            case "六盘水市":
                cityId = "101260801";
                break;
            case "毕节市":
                cityId = "101260701";
                break;
            case "凯里市":
                cityId = "101260501";
                break;
            case "都匀市":
                cityId = "101260401";
                break;
            case "成都市":
                cityId = "101270101";
                break;
            case "泸州市":
                cityId = "101271001";
                break;
            case "内江市":
                cityId = "101271201";
                break;
            case "凉山市":
                cityId = "101271601";
                break;
            case "阿坝市":
                cityId = "101271901";
                break;
            case "巴中市":
                cityId = "101270901";
                break;
            case "广元市":
                cityId = "101272101";
                break;
            case "乐山市":
                cityId = "101271401";
                break;
            case "绵阳市":
                cityId = "101270401";
                break;
            case "德阳市":
                cityId = "101272001";
                break;
            case "攀枝花市":
                cityId = "101270201";
                break;
            case "雅安市":
                cityId = "101271701";
                break;
            case "宜宾市":
                cityId = "101271101";
                break;
            case "自贡市":
                cityId = "101270301";
                break;
            // A label can contain extra characters before 市, as this one does. The caller must
            // supply exactly this text, so "甘孜市" would fall to default and return "".
            case "甘孜州市":
                cityId = "101271801";
                break;
            case "达州市":
                cityId = "101270601";
                break;
            case "资阳市":
                cityId = "101271301";
                break;
            case "广安市":
                cityId = "101270801";
                break;
            case "遂宁市":
                cityId = "101270701";
                break;
            case "眉山市":
                cityId = "101271501";
                break;
            case "南充市":
                cityId = "101270501";
                break;
            // Mapping("广州市") returns "101280101" and Mapping("深圳市") returns "101280601".
            // Neighbouring labels are independent, and each assignment touches only the local
            // variable of its own call.
            case "广州市":
                cityId = "101280101";
                break;
            case "深圳市":
                cityId = "101280601";
                break;
            case "潮州市":
                cityId = "101281501";
                break;
            case "韶关市":
                cityId = "101280201";
                break;
            case "湛江市":
                cityId = "101281001";
                break;
            case "惠州市":
                cityId = "101280301";
                break;
            case "清远市":
                cityId = "101281301";
                break;
            case "东莞市":
                cityId = "101281601";
                break;
            case "江门市":
                cityId = "101281101";
                break;
            case "茂名市":
                cityId = "101282001";
                break;
            case "肇庆市":
                cityId = "101280901";
                break;
            case "汕尾市":
                cityId = "101282101";
                break;
            case "河源市":
                cityId = "101281201";
                break;
            case "揭阳市":
                cityId = "101281901";
                break;
            case "梅州市":
                cityId = "101280401";
                break;
            case "中山市":
                cityId = "101281701";
                break;
            case "德庆市":
                cityId = "101280905";
                break;
            case "阳江市":
                cityId = "101281801";
                break;
            case "云浮市":
                cityId = "101281401";
                break;
            case "珠海市":
                cityId = "101280701";
                break;
            case "汕头市":
                cityId = "101280501";
                break;
            case "佛山市":
                cityId = "101280800";
                break;
            case "南宁市":
                cityId = "101300101";
                break;
            case "桂林市":
                cityId = "101300501";
                break;
            case "阳朔市":
                cityId = "101300510";
                break;
            case "柳州市":
                cityId = "101300301";
                break;
            case "梧州市":
                cityId = "101300601";
                break;
            case "玉林市":
                cityId = "101300901";
                break;
            case "桂平市":
                cityId = "101300802";
                break;
            case "贺州市":
                cityId = "101300701";
                break;
            case "钦州市":
                cityId = "101301101";
                break;
            case "贵港市":
                cityId = "101300801";
                break;
            case "防城港市":
                cityId = "101301401";
                break;
            case "百色市":
                cityId = "101301001";
                break;
            case "北海市":
                cityId = "101301301";
                break;
            case "河池市":
                cityId = "101301201";
                break;
            case "来宾市":
                cityId = "101300401";
                break;
            case "崇左市":
                cityId = "101300201";
                break;
            case "昆明市":
                cityId = "101290101";
                break;
            case "保山市":
                cityId = "101290501";
                break;
            case "楚雄市":
                cityId = "101290801";
                break;
            case "红河市":
                cityId = "101290301";
                break;
            case "德宏市":
                cityId = "101291501";
                break;
            case "临沧市":
                cityId = "101291101";
                break;
            case "怒江市":
                cityId = "101291201";
                break;
            case "曲靖市":
                cityId = "101290401";
                break;
            case "思茅市":
                cityId = "101290901";
                break;
            case "文山市":
                cityId = "101290601";
                break;
            case "玉溪市":
                cityId = "101290701";
                break;
            case "昭通市":
                cityId = "101291001";
                break;
            case "丽江市":
                cityId = "101291401";
                break;
            case "大理市":
                cityId = "101290201";
                break;
            case "海口市":
                cityId = "101310101";
                break;
            case "三亚市":
                cityId = "101310201";
                break;
            case "儋州市":
                cityId = "101310205";
                break;
            // 琼山市 gets its own id rather than sharing the 海口市 one. Only labels stacked with no
            // statement between them, like the 呼伦贝尔市 pair, share a value.
            case "琼山市":
                cityId = "101310102";
                break;
            case "通什市":
                cityId = "101310222";
                break;
            case "文昌市":
                cityId = "101310212";
                break;
            case "乌鲁木齐市":
                cityId = "101130101";
                break;
            case "阿勒泰市":
                cityId = "101131401";
                break;
            case "阿克苏市":
                cityId = "101130801";
                break;
            case "昌吉市":
                cityId = "101130401";
                break;
            case "哈密市":
                cityId = "101131201";
                break;
            case "和田市":
                cityId = "101131301";
                break;
            case "喀什市":
                cityId = "101130901";
                break;
            case "克拉玛依市":
                cityId = "101130201";
                break;
            case "石河子市":
                cityId = "101130301";
                break;
            case "塔城市":
                cityId = "101131101";
                break;
            case "库尔勒市":
                cityId = "101130601";
                break;
            case "吐鲁番市":
                cityId = "101130501";
                break;
            case "伊宁市":
                cityId = "101131001";
                break;
            case "拉萨市":
                cityId = "101140101";
                break;
            case "阿里市":
                cityId = "101140701";
                break;
            case "昌都市":
                cityId = "101140501";
                break;
            case "那曲市":
                cityId = "101140601";
                break;
            case "日喀则市":
                cityId = "101140201";
                break;
            case "山南市":
                cityId = "101140301";
                break;
            case "林芝市":
                cityId = "101140401";
                break;
            // Input must use the same characters as the label. A name written with a different
            // character for the same sound or place, or with a full-width space, is a different
            // string and falls to default.
            case "台北市":
                cityId = "101340102";
                break;
            // To add a city, insert a case with its exact name, the assignment and a break
            // anywhere before default. Without the break, the new name would run on into the
            // following case and take that case's id.
            case "高雄市":
                cityId = "101340201";
                break;
            // Reached by any non-null string not listed above, including the empty string, which
            // also gives an empty result. Every listed id has nine digits, so no listed name ever
            // returns "", and callers can detect a miss with isEmpty().
            default:
                cityId = "";
                break;
        }

        // The method never returns null. Each path assigns a literal before reaching here, and a
        // null argument throws instead of returning.
        return cityId;
    }
}
