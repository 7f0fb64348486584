/*
 * Runs one daemon thread that enforces request timeouts and ends owned processes. A caller
 * brackets work on one thread with beforeProcess and afterProcess. About every 500 ms, the monitor
 * interrupts each thread whose request is past its deadline. Owners from addProcessOwner get a
 * fixed 30-second deadline, after which endProcess is called. The static entry points do nothing
 * until use starts the monitor, and interruptMonitor stops it and clears the instance.
 */
package net.solbero.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;

public class RequestMonitor extends Thread {
	private IdentityHashMap<Thread, RequestInfo> requests = new IdentityHashMap<Thread, RequestInfo>();
	private ArrayList<OwnedProcess> processOwners = new ArrayList<OwnedProcess>();
	private boolean stopRequested = false;
	private Thread monitorThread;
	
	
	private class RequestInfo {
		final long startTime = System.currentTimeMillis();
		final long deadline;
		final boolean hasTimeout;
		boolean interrupted;
		
		/**
		 * A timeout of 0 means no deadline is enforced. Otherwise, a 5000 ms timeout started at
		 * time t expires after t+5000.
		 */
		RequestInfo(long timeout){
			deadline = startTime + timeout;
			interrupted = false;
			hasTimeout = (timeout != 0);
		}
	}
	
	public static interface ProcessOwner{
		void endProcess();
	}

	private class OwnedProcess {
		final long startTime;
		final long deadline;
		final boolean hasTimeout;
		final ProcessOwner owner;
		
		OwnedProcess(ProcessOwner owner, long timeout){
			this.owner = owner;
			startTime = System.currentTimeMillis();
			deadline = startTime + timeout;
			hasTimeout = (timeout != 0);
		}
	}
	
	private RequestMonitor(){
		super("Clean Content request and process monitor");
		setDaemon(true);
	}
	private static RequestMonitor instance = null;
	
	public static synchronized void use(){
		if(instance == null){
			instance = new RequestMonitor();
			instance.start();
		}
	}
	
	public static synchronized boolean monitorRunning(){
		return instance != null;
	}
	
	private synchronized void interruptRequests(){
		for(Thread t : requests.keySet()){
			RequestInfo ri = requests.get(t);
			t.interrupt();
			ri.interrupted = true;
		}
	}
	
	public static synchronized void interruptAll(){
		if(instance != null){
			instance.interruptRequests();
		}
	}
	
	/**
	 * Interrupts all requests and ends all owners before stopping the loop, then waits at most 2
	 * seconds for the monitor thread.
	 */
	private synchronized void shutdown(){
		interruptRequests();
		endOwnedProcesses();
		stopRequested = true;
		monitorThread.interrupt();
		try {
			monitorThread.join(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		instance = null;
	}
	
	public static synchronized void interruptMonitor(){
		if(instance != null){
			instance.shutdown();
		}
	}
	
	@Override
	public void run(){
		monitorThread = Thread.currentThread();
		while(!stopRequested){
			try {
				synchronized(this){
					// wait releases the lock so that requests can begin and end between scans. An
					// interrupt from shutdown ends the wait early; the empty catch then lets the
					// loop recheck stopRequested.
					wait(500);
					for(Thread t : requests.keySet()){
						RequestInfo ri = requests.get(t);
						if(ri.hasTimeout){
							if(System.currentTimeMillis() > ri.deadline){
								// An already-interrupted request is interrupted again on every
								// later pass until it finishes.
								if(ri.interrupted){
									t.interrupt();
								}
								else{
									t.interrupt();
									ri.interrupted = true;
								}
							}
						}
					}
					for(Iterator<OwnedProcess> il = processOwners.iterator(); il.hasNext();){
						OwnedProcess owned = il.next();
						if(owned.hasTimeout){
							if(System.currentTimeMillis() > owned.deadline){
								owned.owner.endProcess();
								// Removing through the iterator avoids
								// ConcurrentModificationException during the scan.
								il.remove();
							}
						}
					}
				}
			}
			catch(InterruptedException e){}
		}
	}
	
	private synchronized void endOwnedProcesses(){
		for(Iterator<OwnedProcess> il = processOwners.iterator(); il.hasNext();){
			OwnedProcess owned = il.next();
			owned.owner.endProcess();
			il.remove();
		}
	}
	
	/**
	 * Hands back the most recently added owner and stops tracking it, or returns null when none
	 * are held.
	 */
	private synchronized ProcessOwner takeProcessOwner(){
		if(processOwners.size() == 0){
			return null;
		}
		int index = processOwners.size() - 1;
		OwnedProcess owned = processOwners.get(index);
		processOwners.remove(index);
		return owned.owner;
	}
	
	public static synchronized ProcessOwner getProcessOwner(){
		if(instance == null) return null;
		return instance.takeProcessOwner();
	}
	
	private synchronized void registerProcessOwner(ProcessOwner pOwner){
		processOwners.add(new OwnedProcess(pOwner, 30000));
	}
	
	public static synchronized void addProcessOwner(ProcessOwner owner){
		if(instance == null) return;
		instance.registerProcessOwner(owner);
	}
	
	private synchronized void beginRequest(long timeout){
		Thread t = Thread.currentThread();
		// Each thread may have only one open request, so a nested beforeProcess on the same thread
		// throws.
		if(requests.containsKey(t)){
			throw new RuntimeException("Thread monitor saw a request start before other request was finished in the same thread");
		}
		requests.put(t, new RequestInfo(timeout));
	}
	
	public static synchronized void beforeProcess(long timeout){
		if(instance == null) return;
		instance.beginRequest(timeout);
	}
	
	private synchronized boolean finishRequest(){
		Thread t = Thread.currentThread();
		RequestInfo ri = requests.get(t);
		if(ri == null){
			throw new RuntimeException("Thread monitor saw a request finish but it had no information about the request");
		}
		// Clears the thread's interrupt flag so that a timeout interrupt does not carry over into
		// the caller's later work. The return value tells whether the monitor interrupted the
		// request.
		Thread.interrupted();
		requests.remove(t);
		return ri.interrupted;
	}
	
	public static synchronized boolean afterProcess(){
		// With no monitor running nothing could have interrupted the request.
		if(instance == null) return false;
		
		return instance.finishRequest();
	}
}
