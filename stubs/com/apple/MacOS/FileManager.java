package com.apple.MacOS;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the File Manager: this machine's files, on one volume (vRefNum -1). A folder gets a
 * directory ID the first time a spec names it (the root's is 2, as on HFS); a spec is the ID of the
 * file's folder and the file's name. Files opened here get the reference numbers that FSWrite and
 * FSClose take (resource files take theirs from the same count).
 */
public class FileManager {
	public static final byte fsRdPerm = 1, fsRdWrPerm = 3;
	static final short kVRefNum = -1;
	static final short ioErr = -36, bdNamErr = -37, fnfErr = -43, rfNumErr = -51, dirNFErr = -120;

	static Vector theirFolders = new Vector();
	static Hashtable theirOpenFiles = new Hashtable();
	static short theirNextRefNum = 1;

	static {
		theirFolders.setSize(2);
		theirFolders.addElement("/");
	}

	static synchronized short newRefNum() {
		return theirNextRefNum++;
	}

	/** The spec of path (relative to the working directory): its folder must exist, the file need not. */
	static synchronized short Path2FSSpec(String path, byte[] spec) {
		File file = new File(path).getAbsoluteFile().toPath().normalize().toFile();
		byte[] name = file.getName().getBytes(StandardCharsets.ISO_8859_1);
		if (name.length == 0 || name.length > 63)
			return bdNamErr;
		if (!file.getParentFile().isDirectory())
			return dirNFErr;
		int dirID = theirFolders.indexOf(file.getParent());
		if (dirID == -1) {
			dirID = theirFolders.size();
			theirFolders.addElement(file.getParent());
		}
		ByteBuffer.wrap(spec).putShort(0, kVRefNum).putInt(2, dirID);
		spec[6] = (byte) name.length;
		System.arraycopy(name, 0, spec, 7, name.length);
		return 0;
	}

	/** The file that spec names; null for a directory ID never handed out. */
	static synchronized File toFile(byte[] spec) {
		int dirID = ByteBuffer.wrap(spec).getInt(2);
		if (dirID < 0 || dirID >= theirFolders.size() || theirFolders.elementAt(dirID) == null)
			return null;
		return new File((String) theirFolders.elementAt(dirID), new String(spec, 7, spec[6] & 0xFF, StandardCharsets.ISO_8859_1));
	}

	/** Opens the data of an existing file at its start; the host does this and hands the refNum on. */
	public static synchronized short FSpOpenDF(byte[] spec, byte permission, short[] refNum) {
		File file = toFile(spec);
		if (file == null || !file.isFile())
			return fnfErr;
		try {
			RandomAccessFile open = new RandomAccessFile(file, permission == fsRdPerm ? "r" : "rw");
			theirOpenFiles.put(Short.valueOf(refNum[0] = newRefNum()), open);
		} catch (IOException e) {
			return ioErr;
		}
		return 0;
	}

	/** Writes count[0] bytes at the file's mark; count[0] becomes the number written. */
	public static synchronized short FSWrite(short refNum, int[] count, byte[] buffer) {
		RandomAccessFile open = (RandomAccessFile) theirOpenFiles.get(Short.valueOf(refNum));
		int wanted = count[0];
		count[0] = 0;
		if (open == null)
			return rfNumErr;
		try {
			open.write(buffer, 0, wanted);
		} catch (IOException e) {
			return ioErr;
		}
		count[0] = wanted;
		return 0;
	}

	public static synchronized short FSClose(short refNum) {
		RandomAccessFile open = (RandomAccessFile) theirOpenFiles.remove(Short.valueOf(refNum));
		if (open == null)
			return rfNumErr;
		try {
			open.close();
		} catch (IOException e) {
			return ioErr;
		}
		return 0;
	}
}
