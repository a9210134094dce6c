package etse.core.analyser;

import etse.core.elements.plugin.Extension;
import etse.core.elements.plugin.ExtensionPoint;
import etse.core.elements.plugin.PluginNode;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.eclipse.osgi.util.ManifestElement;
import org.osgi.framework.BundleException;

public final class PluginMetaDataAnalyser {

    /**
     * Static helpers only, so no instances are created.
     */
    private PluginMetaDataAnalyser() {
        // final
    }

    /**
     * @param pluginXMLfile
     *            File holding the xml file with all extension stuff
     * @param pluginNode
     *            Node where to set all information about the extension
     * @return Returns the initialized plug-in
     */
    public static PluginNode createExtensions(File pluginXMLfile, PluginNode pluginNode) {
        ExtensionMetaDataAnalyser exAnalyser;
        // A null or missing plugin.xml leaves the node without extensions or extension points.
        if (pluginXMLfile != null && pluginXMLfile.exists()) {
            try {
                // The analyser receives a URL string such as "file:/...". The namespace is then
                // cut from it at '/' boundaries.
                exAnalyser = new ExtensionMetaDataAnalyser(pluginXMLfile.toURI().toURL().toString());
                ArrayList<Extension> exList = exAnalyser.createExtensionsList();
                ArrayList<ExtensionPoint> exPList = exAnalyser.createExtensionsPointList();
                // Both lists are set only after both were built, so a MalformedURLException leaves
                // the node unchanged.
                pluginNode.setExtensions(exList);
                pluginNode.setExtensionPoints(exPList);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return pluginNode;
    }

    /**
     * @param file
     *            File holding the manifest of the plug-in
     * @return Returns the initialized plug-in
     */
    public static PluginNode createPluginFromManifest(File file) {
        PluginNode plugin = new PluginNode();
        try (FileInputStream in = new FileInputStream(file)) {
            // The manifest file is read twice: here only for the symbolic name, then again below
            // for the package headers.
            Manifest mf = new Manifest(in);
            plugin.setSymbolicName(getSymbolicPlugInName(mf));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            InputStream is = new BufferedInputStream(new FileInputStream(file));
            Map manifestHeaders = ManifestElement.parseBundleManifest(is, null);
            Object valueOfManifestElement;

            valueOfManifestElement = manifestHeaders.get("Import-Package");
            if (valueOfManifestElement != null) {
                // parseHeader splits the comma-separated clauses, and getValue drops attributes
                // and directives, e.g. "org.a;version=\"1.0\"" adds "org.a".
                ManifestElement[] manifestElements = ManifestElement.parseHeader("Import-Package", valueOfManifestElement
                                .toString());

                for (int j = 0; j < manifestElements.length; j++) {
                    plugin.addImportPackage(manifestElements[j].getValue());
                }

            }

            valueOfManifestElement = manifestHeaders.get("Require-Bundle");
            if (valueOfManifestElement != null) {
                ManifestElement[] manifestElements = ManifestElement.parseHeader("Require-Bundle",
                                valueOfManifestElement.toString());

                for (int j = 0; j < manifestElements.length; j++) {
                    plugin.addReqiredPlugin(manifestElements[j].getValue());
                }
            }
            
            valueOfManifestElement = manifestHeaders.get("Export-Package");
            if (valueOfManifestElement != null) {
                ManifestElement[] manifestElements = ManifestElement.parseHeader("Export-Package",
                                valueOfManifestElement.toString());

                for (int j = 0; j < manifestElements.length; j++) {
                    plugin.addExportPackage(manifestElements[j].getValue());
                }
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } catch (BundleException e1) {
            e1.printStackTrace();
        }

        // The location is set and the node returned even when parsing above failed. Such a node
        // may lack a symbolic name or package lists.
        plugin.setFileLocation(file.getAbsolutePath());
        return plugin;
    }

    /**
     * Resolves the symbolic name of the given plug-in
     * 
     * @param manifest
     *            The manifest holding the symbolic plug-in name
     * @return Returns the name of the plug-in
     */
    private static String getSymbolicPlugInName(Manifest manifest) {
        String pluginSymbolicName = "";
        // The manifest must carry Bundle-SymbolicName. A null value here makes the split throw,
        // and only IOException is caught by the caller.
        pluginSymbolicName = manifest.getMainAttributes().getValue("Bundle-SymbolicName");
        // Directives after ';' are cut off, e.g. "org.a.ui; singleton:=true" gives "org.a.ui".
        pluginSymbolicName = pluginSymbolicName.split(";")[0];
        return pluginSymbolicName;
    }

    /**
     * HELPERS FOR BINARY JAR FILES contained in meta-data
     */

    /**
     * Lists the names of the direct sub folders whose name contains the given string
     * 
     * @param subString
     *            The string the sub folder names have to contain
     * @param folderName
     *            The folder to be searched
     * @return Returns a list containing the names of the matching sub folders
     */
    public static ArrayList<String> allSubCompNamesFromFolder(String subString, String folderName) {
        File folder = new File(folderName);
        ArrayList<String> subComps = new ArrayList<String>();
        // The folder must exist and be listable. Only direct children are checked, and the
        // substring test is case-sensitive.
        File[] listOfFiles = folder.listFiles();

        for (int i = 0; i < listOfFiles.length; i++) {
            if (listOfFiles[i].isDirectory() && listOfFiles[i].getName().contains(subString)) {
                subComps.add(listOfFiles[i].getName());
            }
        }
        return subComps;
    }
    
    /**
     * @param plugInDirectory
     * @return A files that relate to a jar file
     */
    public static File[] getPlugInJarFilesFromDirectory(String plugInDirectory) {
        File jarDirectoryFile = new File(plugInDirectory);
        
        // Matches names ending in ".jar", case-sensitive. The result is null if the path is not a
        // directory.
        File[] jarFiles = jarDirectoryFile.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".jar");
            }
        });
        
        return jarFiles;
    }

    /**
     * Gets all classes contained in the plug-in
     * 
     * @param plugIn
     *            The plug-in to be analyzed for its classes
     * @return Returns the classes of the plug in
     */
    public static ArrayList<String> getAllClassesOfPlugIn(JarFile plugIn) {

        ArrayList<String> allClasses = new ArrayList<String>();

        Enumeration<JarEntry> jarEntries = plugIn.entries();

        while (jarEntries.hasMoreElements()) {
            // Entries that are not class files give null and are left out.
            String clazz = getClassOfJarEntry(jarEntries.nextElement());
            if (clazz != null) {
                allClasses.add(clazz);
            }
        }

        return allClasses;
    }
    
    /**
     * @param jarEntry 
     * @return Returns the classname of the currently handled jar entry
     */
    private static String getClassOfJarEntry(JarEntry jarEntry){
        if(jarEntry.getName().endsWith(".class")){
            return createClassNameFromJarEntry(jarEntry.getName());
        } else {
            System.out.println("skipped file '" + jarEntry.getName() + "'");
            return null;
        }
    }

    /**
     * Turns the path of a class file inside a jar into a class name
     * 
     * @param name
     *            The name of the jar entry
     * @return Returns the class name with '.' as separator
     */
    private static String createClassNameFromJarEntry(String name) {
        String clazzName = "N/A";
        // Example: "org/a/Foo$Bar.class" gives "org.a.Foo$Bar". Nested-class markers are kept.
        String relativePath = name.substring(0, name.length()-".class".length());
        
        clazzName = relativePath.replace('/', '.');
        
        return clazzName;
    }
}
