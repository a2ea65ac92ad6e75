/*
 * Runs an external command with Runtime.exec and reports success when the exit status is zero. The
 * error and output streams are each read on a ThreadPool thread that logs every line. This keeps
 * the child process from stalling on a full pipe while the caller blocks in waitFor.
 */
package com.bytedance.pangle.dex;

import com.bytedance.pangle.abi.ThreadPool;
import com.bytedance.pangle.log.ZeusLogger;
import com.bytedance.pangle.util.StreamUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

import app.crypto.StringDecoder;

/**
 * <p>
 * Description: 执行外部命令，并在后台读取命令的输出
 */
public final class CommandExecutor {

    /**
     * 执行命令
     * @param command 要执行的命令
     * @return 是否成功
     */
    public static boolean execCommand(String[] command) {
        // An empty argument array returns false without starting a process.
        if (command.length <= 0) return false;

        try {
            Process process = Runtime.getRuntime().exec(command);
            InputStream errorStream = process.getErrorStream();
            InputStream inputStream = process.getInputStream();

            // Both readers are started before waitFor. A process that writes a lot would otherwise
            // block on a full pipe and never exit.
            drainStream(errorStream);
            drainStream(inputStream);

            int ret = process.waitFor();
            // A non-zero exit is reported together with the full argument list and counts as
            // failure.
            if (ret != 0) {
                ZeusLogger.errReport(StringDecoder.decode(""),
                        StringDecoder.decode("") + Arrays.toString(command));
                return false;
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (InterruptedException e) {
            // An interrupted wait falls through to the final return false.
            e.printStackTrace();
        }

        return false;
    }

    private static void drainStream(final InputStream stream) {
        ThreadPool.execute(new Runnable() {
            @Override
            public final void run() {
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                String line;
                try {
                    // readLine returns null once the child closes the stream, normally when it
                    // exits, so each reader thread ends on its own.
                    while ((line = reader.readLine()) != null) {
                        ZeusLogger.d(StringDecoder.decode(""), StringDecoder.decode("") + line);
                    }
                } catch (IOException e) {
                    ZeusLogger.errReport(StringDecoder.decode(""), StringDecoder.decode("") + e);
                } finally {
                    StreamUtils.close(reader);
                }
            }
        });
    }
}
