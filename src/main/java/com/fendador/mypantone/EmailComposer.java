/*
 * Collects the subject, sender, recipients, HTML body and file parts through setters, and then
 * send posts one message using the mail settings stored in Preferences. Each attachment becomes a
 * MIME part when it is added, so a bad path fails at add time, not at send time. The setters and
 * addAttachment can come in any order before send. An inline attachment switches the whole
 * multipart to "related" so the HTML part can refer to it.
 */
package com.fendador.mypantone;

import android.content.Context;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Part;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Builds an HTML mail with file attachments and sends it over SMTP with the mail server from
 * Preferences. Inline attachments get their file name as Content-ID, so the HTML can use
 * "cid:name".
 */
public class EmailComposer {

	private Context context;
	private String subject = "";
	private String sender = "";
	private String[] recipients = new String[0];
	private String body = "";
	private List<MimeBodyPart> attachments = new ArrayList<MimeBodyPart>();
	/**
	 * Set by the first inline attachment and never cleared; send uses it to pick the multipart
	 * subtype.
	 */
	private boolean hasInline = false;
	
	public EmailComposer(Context context) {
		this.context = context;
	}
	
	public void setSubject(String subject) {
		this.subject = subject;
	}
	
	public void setSender(String sender) {
		this.sender = sender;
	}
	
	public void setRecipients(String[] recipients) {
		this.recipients = recipients;
	}
	
	public void setBody(String html) {
		this.body = html;
	}
	
	/**
	 * A missing file throws FileNotFoundException and adds nothing.
	 */
	public void addAttachment(String path, boolean inline) throws Exception {
		attachments.add(createPart(path, inline));
		if (inline) {
			hasInline = true;
		}
	}
	
	private MimeBodyPart createPart(String path, boolean inline) throws Exception {
		File file = new File(path);
		// isFile is false for a directory as well as for a missing path, so both cases throw.
		if (!file.isFile()) {
			throw new FileNotFoundException(path);
		}
		
		MimeBodyPart part = new MimeBodyPart();
		part.setDataHandler(new DataHandler(new FileDataSource(file)));
		part.setFileName(file.getName());
		if (inline) {
			// A Content-ID needs angle brackets; the HTML refers to it without them, as cid:name.
			part.setContentID("<" + file.getName() + ">");
			part.setDisposition(Part.INLINE);
		} else {
			part.setDisposition(Part.ATTACHMENT);
		}
		return part;
	}
	
	/**
	 * Sends the mail with the attachments added so far; its only caller passes an empty extra.
	 * Authenticates only when a mail user is set; with no sender the session's own address is used.
	 */
	public void send(ArrayList extra) throws Exception {
		String host = Preferences.getMailHost(context);
		final String user = Preferences.getMailUser(context);
		final String password = Preferences.getMailPassword(context);
		
		Properties properties = new Properties();
		properties.put("mail.smtp.host", host);
		// The port goes in as the text stored in Preferences, "25" unless changed.
		properties.put("mail.smtp.port", Preferences.getMailPort(context));
		
		Authenticator authenticator = null;
		// An empty user turns SMTP authentication off, and the stored password is then not used.
		if (user.length() > 0) {
			properties.put("mail.smtp.auth", "true");
			authenticator = new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					return new PasswordAuthentication(user, password);
				}
			};
		} else {
			properties.put("mail.smtp.auth", "false");
		}
		
		Session session = Session.getInstance(properties, authenticator);
		
		MimeMessage message = new MimeMessage(session);
		if (sender.length() > 0) {
			message.setFrom(new InternetAddress(sender));
		} else {
			// With no argument, setFrom takes the address from the session properties or the local
			// user name.
			message.setFrom();
		}
		
		InternetAddress[] to = new InternetAddress[recipients.length];
		for (int i = 0; i < recipients.length; i++) {
			to[i] = new InternetAddress(recipients[i]);
		}
		message.setRecipients(Message.RecipientType.TO, to);
		message.setSubject(subject, "utf-8");
		message.setSentDate(new Date());
		
		// Any inline part makes the message multipart/related, otherwise it is multipart/mixed. In
		// both cases the HTML part comes first and the attachments follow in the order they were
		// added.
		MimeMultipart multipart = new MimeMultipart(hasInline ? "related" : "mixed");
		
		MimeBodyPart htmlPart = new MimeBodyPart();
		htmlPart.setContent(body, "text/html; charset=utf-8");
		multipart.addBodyPart(htmlPart);
		
		for (int i = 0; i < attachments.size(); i++) {
			multipart.addBodyPart(attachments.get(i));
		}
		
		message.setContent(multipart);
		// Transport.send connects, sends and closes in one call, and any failure is thrown to the
		// caller.
		Transport.send(message);
	}
}
