package agent;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * Stand-in for the host's native code (the Mac OS Toolbox and the host application). As each class
 * p.C loads, every native method of it is rewritten into a call of the static method of the same
 * name in p.CNatives, the receiver first for an instance method, when p.CNatives exists.
 */
public class NativesAgent implements ClassFileTransformer {
	public static void premain(String args, Instrumentation inst) {
		inst.addTransformer(new NativesAgent());
	}

	public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
		if (loader == null || name == null || loader.getResource(name + "Natives.class") == null)
			return null;
		final String natives = name + "Natives";
		ClassWriter writer = new ClassWriter(0);
		new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9, writer) {
			public MethodVisitor visitMethod(int access, String method, String desc, String signature, String[] exceptions) {
				if ((access & Opcodes.ACC_NATIVE) == 0)
					return super.visitMethod(access, method, desc, signature, exceptions);
				MethodVisitor body = super.visitMethod(access & ~Opcodes.ACC_NATIVE, method, desc, signature, exceptions);
				boolean isStatic = (access & Opcodes.ACC_STATIC) != 0;
				int slot = 0;
				body.visitCode();
				if (!isStatic)
					body.visitVarInsn(Opcodes.ALOAD, slot++);
				for (Type arg : Type.getArgumentTypes(desc)) {
					body.visitVarInsn(arg.getOpcode(Opcodes.ILOAD), slot);
					slot += arg.getSize();
				}
				body.visitMethodInsn(Opcodes.INVOKESTATIC, natives, method,
						isStatic ? desc : "(L" + name + ";" + desc.substring(1), false);
				body.visitInsn(Type.getReturnType(desc).getOpcode(Opcodes.IRETURN));
				body.visitMaxs(Math.max(slot, 2), slot);
				body.visitEnd();
				return null;
			}
		}, 0);
		return writer.toByteArray();
	}
}
