/*
 * Builds and sends one message per send call. The setters and addAttachment only store values;
 * send assembles a multipart MIME message from them and hands it to JavaMail's Transport.
 */
package tr.valderix.osmangazi.data;

import android.util.Log;

import java.util.ArrayList;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * A mail sent over SMTP with JavaMail, logging in as user. The server is the setting mail.host
 * (port mail.port); STARTTLS is used when the server offers it.
 */
public class Mail
{
	String user;
	String password;
	String[] to;
	String from;
	String subject;
	String body;
	ArrayList<String> attachments = new ArrayList<String>();

	public Mail(String user, String password)
	{
		this.user = user;
		this.password = password;
	}

	public void setTo(String[] to)
	{
		this.to = to;
	}

	public void setFrom(String from)
	{
		this.from = from;
	}

	public void setSubject(String subject)
	{
		this.subject = subject;
	}

	public void setBody(String body)
	{
		this.body = body;
	}

	/**
	 * path is a file on the device; it is read when the mail is sent.
	 */
	public void addAttachment(String path)
	{
		attachments.add(path);
	}

	/**
	 * True when the server took the mail; false when building or sending it failed.
	 */
	public boolean send()
	{
		Properties props = new Properties();
		// The system properties are read on every send, so a later change of mail.host applies to
		// the next mail.
		props.put("mail.smtp.host", System.getProperty("mail.host", "smtp.mail.example"));
		props.put("mail.smtp.port", System.getProperty("mail.port", "587"));
		props.put("mail.smtp.auth", "true");
		props.put("mail.smtp.starttls.enable", "true");
		try
		{
			// The session has no authenticator; the credentials go to Transport.send instead.
			MimeMessage message = new MimeMessage(Session.getInstance(props));
			message.setFrom(new InternetAddress(from));
			// to must be set first: a null array throws here, the catch handles it, and send
			// returns false.
			for (String address : to)
				message.addRecipient(Message.RecipientType.TO, new InternetAddress(address));
			message.setSubject(subject, "UTF-8");
			MimeMultipart multipart = new MimeMultipart();
			MimeBodyPart text = new MimeBodyPart();
			text.setText(body, "UTF-8");
			// The text part comes first, and the attachments follow in the order they were added.
			multipart.addBodyPart(text);
			for (String path : attachments)
			{
				MimeBodyPart part = new MimeBodyPart();
				// A path that cannot be read fails the whole send, which then returns false.
				part.attachFile(path);
				multipart.addBodyPart(part);
			}
			message.setContent(multipart);
			// Connects, logs in as user, sends and closes in one call, blocking the calling
			// thread.
			Transport.send(message, user, password);
			return true;
		}
		catch (Exception e)
		{
			Log.e("Mail", "send failed", e);
			return false;
		}
	}
}
