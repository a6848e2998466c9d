// Rewrites libraries built on the old android.support library to androidx (what Gradle's enableJetifier did).
// Run by tools/android-res.sh: java -cp '<jetifier jars>' tools/Jetify.java IN_FILE OUT_FILE [IN_FILE OUT_FILE ...]
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        Set<FileMapping> files = new HashSet<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            files.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        }
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, true, false, null);
        processor.transform2(files, false, false);
    }
}
