/*
 * Turns integers into strings of Chinese digits and day numbers into lunar day names, using the
 * digits and dayPrefixes tables. It also offers helpers for counting digits, checking empty
 * strings and splitting an array into rows.
 */
package app.calendar.chinese;

public class ChineseNumerals{

    public static final String[] digits = { "零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };
    public static final String[] dayPrefixes = { "初", "十", "廿","卅", "正", "腊", "冬", "闰" };

    /**
     * Walks from the most significant digit down, with countDigits picking the starting power of
     * ten; e.g. 205 starts at indexL 100 and appends digits 2, 0 and 5 in turn.
     */
    public static String toChineseDigits(int num) {
        StringBuilder builder = new StringBuilder();
        int numL =countDigits(num),
            indexL = (int) Math.pow(10, numL -1);
        for (int i = 0; i < numL; i++) {
            int index = num / indexL;
            builder.append(digits[index]);
            num = num % indexL;
            indexL = indexL / 10;
        }
        return builder.toString();
    }

    /**
     * 根据字符串获取农历名称，如 15 ---》 十五
     * @param chars 日期的各位数字字符，如 ['1', '5']
     */
    public static String toDayName(char[] chars){
        String dayName = "";
        // One character covers 1 to 9 with the first prefix, as '5' gives 初五; '0' matches nothing
        // and leaves the name empty.
        if(chars.length == 1){
            //小于 10 的
            for(int i = 1; i < 10; i++){
                if(chars[0] == String.valueOf(i).charAt(0))
                    dayName = dayPrefixes[0] + digits[i];
            }
        }else{
            // Here '10' gives 初十 and '15' gives 十五; a leading '2' gives 二十 or 廿三 style names, and
            // any other leading character uses the thirties forms, as '30' gives 三十 and '31' gives
            // 卅一.
            if(chars[0] == '1'){
                if(chars[1] == '0')
                    dayName = dayPrefixes[0] + dayPrefixes[1];
                else{
                    for(int i = 1; i < 10; i++){
                        if(chars[1] == String.valueOf(i).charAt(0))
                            dayName = dayPrefixes[1] + digits[i];
                    }
                }
            }else if(chars[0] == '2'){
                if(chars[1] == '0')
                    dayName = digits[2] + dayPrefixes[1];
                else{
                    for(int i = 1; i < 10; i++){
                        if(chars[1] == String.valueOf(i).charAt(0))
                            dayName = dayPrefixes[2] + digits[i];
                    }
                }
            }else{
                if(chars[1] == '0')
                    dayName = digits[3] + dayPrefixes[1];
                else{
                    for(int i = 1; i < 10; i++){
                        if(chars[1] == String.valueOf(i).charAt(0))
                            dayName = dayPrefixes[3] + digits[i];
                    }
                }
            }
        }
        return dayName;
    }

    /**
     * 计算一个整数是多少位数字整数
     */
    public static int countDigits(int integer){
        // Multiplies x by ten until integer / x is zero: 123 passes x = 10 and 100 and stops at
        // 1000, giving 3; any value from -9 to 9 gives 1.
        int num = 1, x = 10;
        while(integer / x != 0){
            num +=1;
            x = x * 10;
        }
        return num;
    }

    public static boolean isNotEmpty(String s){
        return (s != null && s.length() != 0);
    }


    /**
     * Copies consecutive runs of length elements into each row and drops a trailing partial run,
     * so 10 elements with length 3 give three rows. An array shorter than length makes rows zero
     * and throws ArithmeticException.
     */
    public static String[][] splitIntoRows(String[] array, int length){
        int rows =  array.length / length;
        int mcols = array.length / rows;
        String[][] splits = new String[rows][mcols];
        for(int i = 0; i < rows; i++) {
            splits[i] = new String[length];
            System.arraycopy(array, i*length, splits[i], 0, length);
        }
        return splits;
    }


}
