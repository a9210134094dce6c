package etse.core.analyser;

import etse.core.elements.plugin.PluginNode;

import java.io.File;
import java.util.ArrayList;

/**
 * Creates the plug-in structure and its information from the file directory
 */
public class PluginCreatorFromFileDirectory extends PluginNodeCreator {
    private File parentDirOfPluginDirectories = null;

    public PluginCreatorFromFileDirectory(File pathToPluginDirectory) {
        parentDirOfPluginDirectories = pathToPluginDirectory;
    }

    public PluginCreatorFromFileDirectory(String pathToPluginDirectory) {
        parentDirOfPluginDirectories = new File(pathToPluginDirectory);
    }

    /**
     * @return Returns a list of all in the directory found plugins
     */
    public ArrayList<PluginNode> createPluginsFromDirectories() {
        // The path must be a readable directory. listFiles returns null otherwise, and the loop
        // below would throw.
        File[] files = parentDirOfPluginDirectories.listFiles();
        ArrayList<PluginNode> allPlugins = new ArrayList<PluginNode>();
        PluginNode plugin = null;
        // Every direct child is tried as a plug-in. Children with no MANIFEST.MF anywhere below
        // them yield null and are left out.
        for (File potentialPlugin : files) {
            plugin = createCompletePlugin(potentialPlugin);
            if (plugin != null) {
                allPlugins.add(plugin);
            }
        }
        return allPlugins;
    }

    /**
     * @param potentialPlugin
     * @return Returns the plug-in created from the MANIFEST.MF and plugin.xml found in the given directory, or null if
     *         no MANIFEST.MF is found
     */
    public static PluginNode createCompletePlugin(File potentialPlugin) {
        PluginNode plugin = null;
        /*
         * descend to find Manifest
         */
        File manifest = findPluginManifest(potentialPlugin);
        // The manifest may sit at any depth. pluginXML may be null, and createExtensions then sets
        // no extensions.
        if (manifest != null) { // found a plug in
            File pluginXML = findPluginXML(potentialPlugin);
            plugin = createPluginNode(manifest, pluginXML);
            // Class names are computed relative to this folder. The symbolic name appears only in
            // the message for a missing bin folder.
            plugin.setClasses(getClasses(potentialPlugin, plugin.getSymbolicName()));
        }
        return plugin;
    }

    private static ArrayList<String> getClasses(File potentialPlugin, String pluginSymbolicName) {
        ArrayList<File> filesOfclasses = getClassFilesFromDirectoryRecursively(potentialPlugin);
        ArrayList<String> classNames = new ArrayList<String>();

        for (File file : filesOfclasses) {
            classNames.add(createClassNameFromPath(file.getAbsolutePath(), potentialPlugin.getAbsolutePath(),
                            pluginSymbolicName));
        }

        return classNames;
    }

    /**
     * Resolves the manifest of the plug-in.
     * 
     * @param pluginFolder
     *            Folder containing the plug-ins
     * @return Returns the manifest as file
     */
    public static File findPluginManifest(File pluginFolder) {
        return findFileNamedX(pluginFolder, "MANIFEST.MF");
    }

    /**
     * Resolves the plugin.xml of the plug-in.
     * 
     * @param pluginFolder
     *            Folder containing the plug-in
     * @return Returns the plugin.xml as file
     */
    public static File findPluginXML(File pluginFolder) {
        return findFileNamedX(pluginFolder, "plugin.xml");
    }

    /**
     * Searches the plugin directory recursively until a file with the desired name is found
     * 
     * @param pluginFolder
     *            Plug-in for whose files are to be searched
     * @param name
     *            The name of the file to be searched
     * @return The desired file
     */
    public static File findFileNamedX(File pluginFolder, String name) {
        // The NullPointerException catch covers listFiles returning null for an unreadable
        // directory; the result is then null.
        try {
            if (pluginFolder.isDirectory()) {
                File[] files = pluginFolder.listFiles();
                for (File f : files) {
                    if (f.isDirectory()) {
                        // Subdirectories are searched before a child's own name is compared. Which
                        // match wins among several depends on listFiles order, which is
                        // unspecified.
                        File nested = findFileNamedX(f, name);
                        if (nested != null)
                            return nested;
                    }
                    if (f.getName().equals(name)) {
                        return f;
                    }
                }
            }
        } catch (NullPointerException e) {
            System.err.println("Could not find file: " + name + " in " + pluginFolder.getName());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Searches for all class files recursively in the given directory
     * 
     * @param folder
     *            The folder to be searched for class files
     * @return All class files as file object in a list
     */
    public static ArrayList<File> getClassFilesFromDirectoryRecursively(File folder) {
        ArrayList<File> classFiles = new ArrayList<File>();
        // Unlike findFileNamedX, nothing is caught here, so every directory reached must be
        // listable.
        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            for (File f : files) {
                if (f.isDirectory()) {
                    classFiles.addAll(getClassFilesFromDirectoryRecursively(f));
                } else if (f.getName().endsWith(".class")) {
                    classFiles.add(f);
                }
            }
        }
        return classFiles;
    }

    /**
     * Creates a class name from the given absolute path name
     * 
     * @param absolutePathClassFile
     *            The absolute path to the class
     * @param pluginAbsolutePath
     *            The absolute path of the plug-in to which the class belongs to
     * @param pluginName
     *            The name of the plug-in to which the class belongs to
     * @return Returns the fully qualified name of the class
     */
    private static String createClassNameFromPath(String absolutePathClassFile, String pluginAbsolutePath,
                    String pluginName) {

        String clazzName = "N/A";
        // The +1 skips the separator after the plug-in path. Example: plug-in "/p/org.a", file
        // "/p/org.a/bin/org/a/Foo.class" gives "bin/org/a/Foo.class".
        String relativePath = absolutePathClassFile.substring(pluginAbsolutePath.length() + 1);
        // Backslashes are turned into '/' first so that the "bin/" test and the dot conversion
        // also work for Windows paths.
        relativePath = relativePath.replace('\\', '/');
        final String BIN = "bin/";
        if (relativePath.startsWith(BIN)) {
            relativePath = relativePath.substring(BIN.length());
        } else {
            System.err.println("cannot find 'bin' folder in plug-in directory '" + pluginName + "'");
            System.out.println(relativePath);
        }
        clazzName = relativePath.replace('/', '.');
        // The input always ends in ".class", since only such files are collected. Example:
        // "org/a/Foo.class" gives "org.a.Foo".
        clazzName = clazzName.substring(0, clazzName.length() - ".class".length());
        return clazzName;
    }

    /**
     * Resolves the plug in name from the plug-in directory structure
     * 
     * @param pathClassFile
     * @param pluginsDir
     * @return Returns the first directory name of the path relative to the plug-ins directory
     */
    private static String calculatePlugInNameFromPlugInDirectory(String pathClassFile, String pluginsDir) {
        // pluginsDir must end with the separator and a '/' must follow the plug-in name. Example:
        // "/p/org.a/bin/X.class" with "/p/" gives "org.a".
        String pluginName = pathClassFile.substring(pluginsDir.length());
        pluginName = pluginName.replace('\\', '/');
        pluginName = pluginName.subSequence(0, pluginName.indexOf('/')).toString();
        return pluginName;
    }
}
