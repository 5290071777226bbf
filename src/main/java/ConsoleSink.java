/**
 * Passes each status message to Log with a decoded suffix appended, so it is printed only while
 * Log is enabled and goes wherever System.out currently points.
 */
class ConsoleSink implements StatusListener {

    public void showStatus2(String message) {
        Log.log(new StringBuffer().append(message).append(decode("")).toString());
    }

    /**
     * XORs each char with the table entry at its index modulo five.
     */
    private static String decode(String encodedString) {
        char[] chars = encodedString.toCharArray();
        int i = 0;
        if (chars.length <= 1) {
            while (i < chars.length) {
                char c = chars[i];
                c ^= getXorTable()[i % getXorTable().length];
                chars[i] = c;
                i++;
            }
        } else {
            while (i < chars.length) {
                char c = chars[i];
                c ^= getXorTable()[i % getXorTable().length];
                chars[i] = c;
                i++;
            }
        }
        return new String(chars);
    }

    private static int[] getXorTable() {
        return new int[] { 0x09, 0x4F, 0x73, 0x29, 0x32 };
    }

}
