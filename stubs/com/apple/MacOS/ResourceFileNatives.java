package com.apple.MacOS;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the Resource Manager. Each open resource file keeps its map: the type, ID, name and
 * data of each resource, and the handle handed out for it. This machine's files have no resource
 * forks, so a resource file keeps its resources in the file itself (a count, then per resource its
 * type, ID, name, data length and data; an empty file has none), read when it is opened and written
 * back, when opened for writing, on WriteResource and on close. Before any file is opened the
 * application's own resource file, empty and in memory only, is the current one. Searches go from
 * the current file through the files opened before it, as the Resource Manager's chain does.
 */
class ResourceFileNatives {
	static class Res {
		int type;
		short id;
		String name;
		byte[] data = new byte[0];
		int handle;
		boolean changed;
		Map file;
	}

	static class Map {
		short refNum = FileManager.newRefNum();
		File file;
		Vector resources = new Vector();
	}

	static Vector theirFiles = new Vector();
	static Hashtable theirHandles = new Hashtable();
	static Map theirCurrent = new Map();
	static boolean theirResLoad = true;

	static {
		theirFiles.addElement(theirCurrent);
	}

	static synchronized short FSpOpenResFile(byte[] spec, byte permission) {
		Map map = new Map();
		File file = FileManager.toFile(spec);
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(file.toPath())));
			for (int count = (in.available() == 0) ? 0 : in.readInt(); count > 0; count--) {
				Res res = new Res();
				res.type = in.readInt();
				res.id = in.readShort();
				res.name = in.readUTF();
				int length = in.readInt();
				if ((res.data = in.readNBytes(length)).length != length)
					throw new EOFException();
				res.file = map;
				map.resources.addElement(res);
			}
		} catch (IOException | RuntimeException e) {
			return -1;
		}
		if (permission != FileManager.fsRdPerm)
			map.file = file;
		theirFiles.addElement(map);
		theirCurrent = map;
		return map.refNum;
	}

	/** Writes the map back to its file, when it has one that was opened for writing. */
	static void write(Map map) {
		if (map.file == null)
			return;
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(map.file))) {
			out.writeInt(map.resources.size());
			for (int i = 0; i < map.resources.size(); i++) {
				Res res = (Res) map.resources.elementAt(i);
				out.writeInt(res.type);
				out.writeShort(res.id);
				out.writeUTF(res.name);
				out.writeInt(res.data.length);
				out.write(res.data);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static Map map(short refNum) {
		for (int i = 0; i < theirFiles.size(); i++)
			if (((Map) theirFiles.elementAt(i)).refNum == refNum)
				return (Map) theirFiles.elementAt(i);
		return null;
	}

	static synchronized void CloseResFile(short refNum) {
		Map map = map(refNum);
		if (map == null)
			return;
		for (int i = 0; i < map.resources.size(); i++)
			takeData((Res) map.resources.elementAt(i));
		write(map);
		for (int i = 0; i < map.resources.size(); i++) {
			Res res = (Res) map.resources.elementAt(i);
			if (res.handle != 0) {
				theirHandles.remove(Integer.valueOf(res.handle));
				MemoryManager.DisposeHandle(res.handle);
			}
		}
		int index = theirFiles.indexOf(map);
		theirFiles.removeElementAt(index);
		if (theirCurrent == map)
			theirCurrent = (index > 0) ? (Map) theirFiles.elementAt(index - 1) : null;
	}

	/** A changed resource's data becomes what its handle holds. */
	static void takeData(Res res) {
		if (res.changed && res.handle != 0 && MemoryManager.deref(res.handle) != 0) {
			res.data = MemoryManager.read(MemoryManager.deref(res.handle), MemoryManager.GetHandleSize(res.handle));
			res.changed = false;
		}
	}

	static synchronized short CurResFile() {
		return (theirCurrent == null) ? -1 : theirCurrent.refNum;
	}

	static synchronized void UseResFile(short refNum) {
		if (map(refNum) != null)
			theirCurrent = map(refNum);
	}

	static synchronized void SetResLoad(boolean yes) {
		theirResLoad = yes;
	}

	/** The resources of a type in the open resource files, from the current one down the chain (Menu Manager calls too). */
	static synchronized Vector resourcesOfType(int type) {
		Vector found = new Vector();
		for (int i = theirFiles.indexOf(theirCurrent); i >= 0; i--) {
			Vector resources = ((Map) theirFiles.elementAt(i)).resources;
			for (int j = 0; j < resources.size(); j++)
				if (((Res) resources.elementAt(j)).type == type)
					found.addElement(resources.elementAt(j));
		}
		return found;
	}

	/** The resource's handle: the same one for every request, empty until loaded while ResLoad is off. */
	static int handleOf(Res res) {
		if (res.handle == 0) {
			res.handle = MemoryManager.NewEmptyHandle();
			theirHandles.put(Integer.valueOf(res.handle), res);
		}
		if (theirResLoad)
			LoadResource(res.handle);
		return res.handle;
	}

	static synchronized int GetResource(int resType, short id) {
		Vector found = resourcesOfType(resType);
		for (int i = 0; i < found.size(); i++)
			if (((Res) found.elementAt(i)).id == id)
				return handleOf((Res) found.elementAt(i));
		return 0;
	}

	static synchronized int GetNamedResource(int resType, byte[] name) {
		String wanted = new String(name, 1, name[0] & 0xFF, StandardCharsets.ISO_8859_1);
		Vector found = resourcesOfType(resType);
		for (int i = 0; i < found.size(); i++)
			if (((Res) found.elementAt(i)).name.equals(wanted))
				return handleOf((Res) found.elementAt(i));
		return 0;
	}

	static synchronized int GetIndResource(int resType, short index) {
		Vector found = resourcesOfType(resType);
		return (index < 1 || index > found.size()) ? 0 : handleOf((Res) found.elementAt(index - 1));
	}

	static int NewHandle(int size) {
		return MemoryManager.NewHandle(size);
	}

	/** The handle becomes the data of a new resource of the current file, to be written. */
	static synchronized void AddResource(int handle, int resType, short id, byte[] name) {
		Res res = new Res();
		res.type = resType;
		res.id = id;
		res.name = new String(name, 1, name[0] & 0xFF, StandardCharsets.ISO_8859_1);
		res.handle = handle;
		res.changed = true;
		res.file = theirCurrent;
		theirCurrent.resources.addElement(res);
		theirHandles.put(Integer.valueOf(handle), res);
	}

	/** The lowest ID from 128 up that no resource of the type in the current file has. */
	static synchronized short Unique1ID(int resType) {
		short id = 128;
		for (int i = 0; i < theirCurrent.resources.size(); i++) {
			Res res = (Res) theirCurrent.resources.elementAt(i);
			if (res.type == resType && res.id == id) {
				id++;
				i = -1;
			}
		}
		return id;
	}

	static Res res(int handle) {
		return (Res) theirHandles.get(Integer.valueOf(handle));
	}

	static synchronized void LoadResource(int handle) {
		Res res = res(handle);
		if (res != null && MemoryManager.deref(handle) == 0) {
			MemoryManager.ReallocateHandle(handle, res.data.length);
			MemoryManager.write(MemoryManager.deref(handle), res.data, 0, res.data.length);
		}
	}

	static synchronized int GetResourceSizeOnDisk(int handle) {
		Res res = res(handle);
		return (res == null) ? -1 : res.data.length;
	}

	static synchronized void GetResInfo(int handle, short[] theID, int[] theType, byte[] name) {
		Res res = res(handle);
		if (res != null) {
			theID[0] = res.id;
			theType[0] = res.type;
			byte[] pname = new Str255(res.name).getBytes();
			System.arraycopy(pname, 0, name, 0, (pname[0] & 0xFF) + 1);
		}
	}

	static synchronized void ChangedResource(int handle) {
		if (res(handle) != null)
			res(handle).changed = true;
	}

	static synchronized void WriteResource(int handle) {
		Res res = res(handle);
		if (res != null && res.changed) {
			takeData(res);
			write(res.file);
		}
	}

	/** Frees the resource's data in memory, unless it has changes not yet written. */
	static synchronized void ReleaseResource(int handle) {
		Res res = res(handle);
		if (res != null && !res.changed) {
			theirHandles.remove(Integer.valueOf(handle));
			res.handle = 0;
			MemoryManager.DisposeHandle(handle);
		}
	}

	/** The handle leaves the Resource Manager's keeping and is the caller's from now on. */
	static synchronized void DetachResource(int handle) {
		Res res = res(handle);
		if (res != null) {
			theirHandles.remove(Integer.valueOf(handle));
			res.handle = 0;
		}
	}
}
