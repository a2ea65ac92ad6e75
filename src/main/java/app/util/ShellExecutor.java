/*
 * Runs shell commands through sh or su and reports root by probing fixed su locations; both
 * methods are static and keep no state.
 */
package app.util;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;

/**
 * 执行 shell 命令；asRoot 时经 su 执行（需要已 root 的设备）
 */
public class ShellExecutor {

    public static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/system/sbin/su", "/vendor/bin/su"};

    /** 设备上找得到 su 即视为已 root */
    public static boolean isRooted() {
        // One existing file is enough; the first hit returns true without checking that it can be
        // executed.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** 执行命令，返回它的标准输出；执行失败时返回 null */
    public static String runCommand(String command, boolean asRoot) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(asRoot ? "su" : "sh");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            // The command goes in on stdin followed by exit, so the shell ends and readLine
            // reaches end of stream; for example, "id" is sent as "id\nexit\n".
            os.write((command + "\nexit\n").getBytes());
            os.flush();
            StringBuilder out = new StringBuilder();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            // Only standard output is collected, each line followed by '\n', so "echo a" yields
            // "a\n"; standard error is not read.
            while ((line = reader.readLine()) != null) {
                out.append(line).append('\n');
            }
            process.waitFor();
            return out.toString();
        } catch (Exception e) {
            // Any failure, such as su being absent, returns null rather than partial output.
            return null;
        } finally {
            if (process != null) {
                // The process is destroyed on every path, whether the command succeeded or failed.
                process.destroy();
            }
        }
    }
}
