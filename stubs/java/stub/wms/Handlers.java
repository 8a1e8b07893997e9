// Stand-in for the WMS server, which can't be had: the registry of endpoint areas.
//
// Each area is one class in package stub.wms whose name ends in "Endpoints" and that implements
// Handlers.Area (StartEndpoints, later ReceiveEndpoints, IssueEndpoints, ...). Handlers finds
// them on the class path by themselves, so adding an area means adding its file only.
package stub.wms;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public final class Handlers {

    /** One area of endpoints; it adds its routes, which read and change the store. */
    public interface Area {
        void register(Routes routes, Store store);
    }

    private Handlers() {
    }

    static Routes all(Store store) {
        Routes routes = new Routes();
        for (String name : areaClassNames()) {
            try {
                Class<?> c = Class.forName("stub.wms." + name);
                if (Area.class.isAssignableFrom(c))
                    ((Area) c.getDeclaredConstructor().newInstance()).register(routes, store);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot register " + name, e);
            }
        }
        return routes;
    }

    /** Simple names of the *Endpoints classes beside this one, sorted. */
    private static List<String> areaClassNames() {
        List<String> names = new ArrayList<>();
        try {
            URL here = Handlers.class.getProtectionDomain().getCodeSource().getLocation();
            if (here == null) {
                // Robolectric's class loader gives no code source: the class file's own URL tells
                // the folder or jar that holds it.
                String self = Handlers.class.getResource("Handlers.class").toString();
                here = new URL(self.startsWith("jar:") ? self.substring(4, self.indexOf("!/"))
                        : self.substring(0, self.length() - "stub/wms/Handlers.class".length()));
            }
            File root = new File(here.toURI());
            if (root.isDirectory()) {
                String[] files = new File(root, "stub/wms").list();
                if (files != null)
                    for (String f : files) addIfArea(names, f);
            } else {
                try (JarFile jar = new JarFile(root)) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String n = entries.nextElement().getName();
                        if (n.startsWith("stub/wms/") && n.indexOf('/', 9) < 0) addIfArea(names, n.substring(9));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot list the endpoint areas", e);
        }
        Collections.sort(names);
        return names;
    }

    private static void addIfArea(List<String> names, String file) {
        if (file.endsWith("Endpoints.class") && !file.contains("$"))
            names.add(file.substring(0, file.length() - ".class".length()));
    }
}
