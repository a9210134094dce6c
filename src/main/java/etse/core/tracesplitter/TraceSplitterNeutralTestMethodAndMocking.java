package etse.core.tracesplitter;

import etse.core.elements.trace.Trace;
import etse.core.elements.traceentry.TraceEntry;
import etse.core.gunitconnector.tracereducer.SetUpRemover;
import etse.core.utils.JunitXMLReader;

import java.io.File;
import java.util.LinkedHashMap;

/**
* A splitter, which neutralizes test method names and mocking lines.
* In addition, it only gives back the test trace, without the SetUp trace.
*/
public class TraceSplitterNeutralTestMethodAndMocking extends TraceSplitter{

       /**
        * The split runs inside super(...), before these initializers, so reducer is still null
        * then. The int constants below are compile-time constants and already usable.
        */
       private boolean callerIsTestMethod = false;
       private boolean calleeIsTestMethod = false;
       private SetUpRemover reducer = new SetUpRemover();
       
       private final int INTERFACEPOS = 0;
       private final int METHODPOS = 1;
       private final int MOCKERY = 2;
       private final int NOTRACEELEMENTS = 3;
       
       public TraceSplitterNeutralTestMethodAndMocking(Trace specificTrace, JunitXMLReader xmlReader) {
               super(specificTrace, xmlReader);
       }
       
       @Override
       protected void handleTraceLine(String strLine) throws Exception {

    	   // Mocking lines are rewritten before parsing, so the trace entry is built from the
    	   // neutral line.
    	   if(strLine.contains("EXECUTE MOCKABLE")){
               // Need to neutralize all mocking-calls.
    		   		   
               strLine = neutralizeMocking(strLine);
       }


               currentTraceEntry = trace.lineToTraceEntry(strLine);
               // Lines containing org.junit are skipped after parsing.
               if(!strLine.contains("org.junit")){
                       if (isSetUpMethod(currentTraceEntry)) {
                               stillSetUp = true;
                               
                               strLine = neutralizeSetUpMethod(strLine);
                               testSetUp = testSetUp + strLine + "\n";
                               
                       } else {
                               if (shouldStartNewTrace(currentTraceEntry)) {
                                       stillSetUp = false;
                                       newTraceWriter();
        
                                       if (!testSetUp.equals("")) {
                                        writeOnStream(testSetUp);
                                       }
                                       testSetUp = "";
                               }
                               
                               if (stillSetUp){
                                       testSetUp = testSetUp + neutralizeSetUpMethod(strLine) + "\n";
                               }else
                                    writeNeutralOnStream(strLine + "\n");
                       }
               }
       }
       
       /**
        * Takes a mocking line and neutralizes it into something similar to:
        * void  method.execution();int InterfaceImpl1.getStatus2();EXECUTE MOCKERY
        * @param strLine Hopefully a valid trace line.
        * @return Neutralized line.
        */
       private String neutralizeMocking(String strLine) {
               // Example: "void Foo.execution();int a.Impl.get();EXECUTE MOCKABLE" becomes "void
               // method.execution();int Foo.get();EXECUTE MOCKERY".
               String[] splits = strLine.split(";");
               if(splits.length == NOTRACEELEMENTS){
                       // The leading space kept in interfaceName separates it from returnType. A
                       // missing ".execution()", space or "(" throws and ends the whole split.
                       String interfaceName = splits[INTERFACEPOS].substring(splits[INTERFACEPOS].indexOf(" "), splits[INTERFACEPOS].indexOf(".execution()"));
                       String returnType = splits[METHODPOS].substring(0, splits[METHODPOS].indexOf(" "));
                       String intermediateResult = splits[METHODPOS].substring(0 , splits[METHODPOS].indexOf("("));
                       String methodName = splits[METHODPOS].substring(intermediateResult.lastIndexOf("."));
                       String neutralMethodEx = "void  method.execution();" + returnType + interfaceName + methodName+";EXECUTE MOCKERY";
                       // ^- Mocking-line is neutralized.
                       strLine = neutralMethodEx;
               }else{
                       // Lines without exactly three fields are only reported and pass through
                       // unchanged.
                       System.err.println("String to remove mocking not in right format.");
               }
               return strLine;
       }

       /**
        * Neutralizes test method names occurring in a set-up trace line.
        * @param strLine The line to be neutralized.
        * @return The neutralized line.
        */
       private String neutralizeSetUpMethod(String strLine) {
               if(isTestMethod(currentTraceEntry)){
                       if(calleeIsTestMethod)
                               strLine = neutralizeCalleeTestMethod(strLine);
                       if(callerIsTestMethod)
                               strLine = neutralizeCallerTestMethod(strLine);
               }
               return strLine;
       }

       /**
        * Check if either the Callee or the Caller of the given trace entry is 
        * a defined Test Case within the .xml file.
        * Also sets the callerIsTestMethod and calleeIsTestMethod field.
        * 
        * @param traceEntry The trace entry to be checked.
        * @return True, if the caller or callee is one of the listed tests
        */
       @Override
       public boolean isTestMethod(TraceEntry traceEntry) {
                // Both fields are checked. If both match, the callee becomes newTestMethod.
                callerIsTestMethod = false;
                calleeIsTestMethod = false;
               if(junitXMLreader.isTestMethod(traceEntry.getCaller())){
                       newTestMethod = traceEntry.getCaller();
                       callerIsTestMethod = true;
               }
               if(junitXMLreader.isTestMethod(traceEntry.getCallee())){
                       newTestMethod = traceEntry.getCallee();
                       calleeIsTestMethod = true;
               }
               if(calleeIsTestMethod || callerIsTestMethod)
                       return true;
               else
                       return false;
       }

       protected void writeNeutralOnStream(String strLine){
               String neutralLine = strLine;
               // Check if any test case method has been called.
               if(calleeIsTestMethod)
                       neutralLine = neutralizeCalleeTestMethod(strLine);
               if(callerIsTestMethod)
                       neutralLine = neutralizeCallerTestMethod(neutralLine);
               
               writeOnStream(neutralLine);
       }
       
       /**
        * Replaces the callee test method name with void testMethodCall();
        * @param line The line to be neutralized.
        * @return The neutralized line.
        */
       private String neutralizeCalleeTestMethod(String line) {
               String newTraceLine = line;

               // No neutralization for MethodExecution Tracelines
               if(!trace.isMethodExecution()){
                   
                   // Replaces everything before the first ";".
                   newTraceLine = "void testMethodCall();" + line.subSequence(line.indexOf(";")+1, line.length());
               }
               return newTraceLine;
       }
       /**
        * Replaces the caller test method name with void testMethodCall();
        * @param line The line to be neutralized.
        * @return The neutralized line.
        */
       private String neutralizeCallerTestMethod(String line) {
               String newTraceLine = line;

               // No neutralization for MethodExecution Tracelines
               if(!trace.isMethodExecution()){
                       String[] splitLine = line.split(";");
                       
                       // Throws an Error, which the split loop does not catch. Example: "A;B;C"
                       // becomes "A;void testMethodCall();C".
                       if(splitLine.length != NOTRACEELEMENTS){
                               throw new Error("TraceLine in wrong input format: TraceSplitter complains about line: "+line);
                       }
                       newTraceLine = splitLine[0] + ";"+ "void testMethodCall();"+ splitLine[2];
               }
               
               return newTraceLine;
       }
       
       @Override
       public LinkedHashMap<Integer, TraceEntry> getTraceFromFile(
                       File testMethodFile) {
                   LinkedHashMap<Integer, TraceEntry> testMethodTrace = trace
                           .fileToTraceMap(testMethodFile);
                   // Unlike the base class, every loaded map passes through
                   // reducer.removeSetupAndTearDown before it is returned.
                   testMethodTrace = reducer.removeSetupAndTearDown(testMethodTrace);

                   return testMethodTrace;
       }


}
