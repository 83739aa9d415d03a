/*
 * Shows a fixed four-entry menu, where each entry sends a SOAP request and one shared completion
 * listener routes the reply. A click shows a progress dialog, stores the request's action in the
 * static WebData.currentmethod, registers the listener and sends the request. On completion the
 * listener matches currentmethod to decide how to parse the XML and which screen to open, filling
 * that screen's static fields first. Vision and study results go to the category screen, city
 * academy results skip it and open the project list directly, and the social projects reply is
 * parsed into PresidentIndaHouse entries.
 */
package tr.valderix.osmangazi;

import Connectors.WSHttpConnector;

import Parsers.XmlToArrayList;

import Utils.DialogUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.dk.fenrotix.components.HeaderWithBack;
import com.dk.fenrotix.components.IconListItemA;

import java.util.ArrayList;

import tr.valderix.osmangazi.data.PresidentIndaHouse;
import tr.valderix.osmangazi.data.Project;
import tr.valderix.osmangazi.data.WebData;

public class ProjectsMain extends Activity {
	HeaderWithBack hwob;
	IconListItemA vision, studies, cityacademy, presidentindahouse;
	ProjectsMain pm;
	WSHttpConnector connector;
	WSHttpConnector.OnCompleteListener oncomplete;

	/**
	 * The connector and listener are built with the instance, before onCreate sets pm. The
	 * listener uses pm only when a reply arrives, which comes after a click and therefore after
	 * onCreate.
	 */
	public ProjectsMain() {
		connector = new WSHttpConnector(WebData.ServiceURL, 15000, 15000,
				WebData.ServiceHOST);
		oncomplete = new WSHttpConnector.OnCompleteListener() {

			@Override
			public void OnComplete(int statuscode, String responseXML) {
				// The dialog is released before any parsing, so it also closes when parsing fails.
				DialogUtils.ReleaseProgressDialog();
				try {
					// Dispatch depends on currentmethod still holding the action set by the last
					// click; a reply whose action matches no branch only closes the dialog.
					if (WebData.currentmethod.contentEquals("http://tempuri.org/VizyonProjeler")) {
						DetailsPage.projtype = DetailsPage.ProjectType.vision;
						ProjectCategoryContainer.title = "16 VİZYON PROJE";
						// Line breaks are removed from the reply before parsing.
						ProjectCategoryContainer.list = GetProjects(responseXML
								.replace("\n", ""));
						pm.startActivity(new Intent(pm,
								ProjectCategoryContainer.class));
					} else if (WebData.currentmethod
							.contentEquals("http://tempuri.org/Calismalar")) {
						DetailsPage.projtype = DetailsPage.ProjectType.study;
						ProjectCategoryContainer.title = "PROJELERİMİZ";
						ProjectCategoryContainer.list = GetProjects(responseXML
								.replace("\n", ""));
						pm.startActivity(new Intent(pm,
								ProjectCategoryContainer.class));
					} else if (WebData.currentmethod
							.contentEquals("http://tempuri.org/SehircilikAkademisi")) {
						DetailsPage.projtype = DetailsPage.ProjectType.city;
						ProjectCategoryContainer.title = "Şehircilik Akademisi";
						ProjectCategoryContainer.list = GetProjects(responseXML
								.replace("\n", ""));
						// City academy has no category step, so the same parsed list goes straight
						// to ProjectsContainer with the flag set to false, which makes it show
						// list rather than preslist.
						ProjectsContainer.list = ProjectCategoryContainer.list;
						ProjectsContainer.title = "Şehircilik Akademisi";
						ProjectsContainer.presidentindahouse = false;
						pm.startActivity(new Intent(pm, ProjectsContainer.class));
					} else if (WebData.currentmethod
							.contentEquals("http://tempuri.org/BaskanMahallemizde")) {
						DetailsPage.projtype = DetailsPage.ProjectType.presindahouse;
						ProjectsContainer.presidentindahouse = true;
						ProjectsContainer.title = "Sosyal Projeler";
						ProjectsContainer.preslist = GetPresInHouse(responseXML
								.replace("\n", ""));
						pm.startActivity(new Intent(pm, ProjectsContainer.class));
					}
				} catch (Exception ex) {
					DialogUtils.ShowAlert(
							pm,
							"Hata!",
							"Veriler işlenirken bir sorun oluştu. Lütfen tekrar deneyin");
				}
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Splash.SetStyles();
		setContentView(R.layout.projectsmain);
		// Kept for the listeners built in the constructor, which need this activity as their
		// context.
		pm = this;
		hwob = (HeaderWithBack) findViewById(R.id.header);
		hwob.GetArrow().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		vision = (IconListItemA) findViewById(R.id.visionitem);
		studies = (IconListItemA) findViewById(R.id.studyitem);
		cityacademy = (IconListItemA) findViewById(R.id.cityacademyitem);
		presidentindahouse = (IconListItemA) findViewById(R.id.presidentindahouseitem);

		vision.SetLabel("16 VİZYON PROJE");
		studies.SetLabel("PROJELERİMİZ");
		cityacademy.SetLabel("ŞEHİRCİLİK AKADEMİSİ");
		presidentindahouse.SetLabel("SOSYAL PROJELER");

		vision.SetFontSize(13);
		studies.SetFontSize(13);
		cityacademy.SetFontSize(13);
		presidentindahouse.SetFontSize(13);

		cityacademy.SetIcon(getResources().getDrawable(R.drawable.cityacademy));
		vision.SetIcon(getResources().getDrawable(R.drawable.visionprojects));
		studies.SetIcon(getResources().getDrawable(R.drawable.studies));
		presidentindahouse.SetIcon(getResources().getDrawable(
				R.drawable.presidentindahouse));

		vision.SetLabelGravity(Gravity.CENTER);
		studies.SetLabelGravity(Gravity.CENTER);
		presidentindahouse.SetLabelGravity(Gravity.CENTER);
		cityacademy.SetLabelGravity(Gravity.CENTER);
		vision.SetFontColor("#03598f");
		studies.SetFontColor("#03598f");
		presidentindahouse.SetFontColor("#03598f");
		cityacademy.SetFontColor("#03598f");
	}

	/**
	 * Order matters: currentmethod must be set before the request is sent, because the completion
	 * listener reads it to choose a branch. The other three handlers repeat this pattern with
	 * their own action and envelope.
	 */
	public void visionclick(View v) {
		DialogUtils.ShowProgressDialog(pm, "Lütfen Bekleyin.",
				"Projeler Alınıyor..");
		WebData.currentmethod = "http://tempuri.org/VizyonProjeler";
		connector.AddListener(oncomplete, true);
		connector.GetSoapResultAsync(WebData.VizyonProjelerEnvelope(),
				"http://tempuri.org/VizyonProjeler");
	}

	public void studiesclick(View v) {
		DialogUtils.ShowProgressDialog(pm, "Lütfen Bekleyin.",
				"Projeler Alınıyor..");
		WebData.currentmethod = "http://tempuri.org/Calismalar";
		connector.AddListener(oncomplete, true);
		connector.GetSoapResultAsync(WebData.CalismalarEnvelope(),
				"http://tempuri.org/Calismalar");
	}

	public void cityacademyclick(View v) {
		DialogUtils.ShowProgressDialog(pm, "Lütfen Bekleyin.",
				"Projeler Alınıyor..");
		WebData.currentmethod = "http://tempuri.org/SehircilikAkademisi";
		connector.AddListener(oncomplete, true);
		connector.GetSoapResultAsync(WebData.SehirciclikAkademisiEnvelope(),
				"http://tempuri.org/SehircilikAkademisi");
	}

	public void presidentindahouseclick(View v) {
		DialogUtils.ShowProgressDialog(pm, "Lütfen Bekleyin.",
				"Projeler Alınıyor..");
		WebData.currentmethod = "http://tempuri.org/BaskanMahallemizde";
		connector.AddListener(oncomplete, true);
		connector.GetSoapResultAsync(WebData.BaskanMahallemizdeEnvelope(),
				"http://tempuri.org/BaskanMahallemizde");
	}

	/**
	 * Parses each Table element of the reply into a Project through XmlToArrayList and casts the
	 * results into a typed list. A result of another type throws ClassCastException, which the
	 * completion listener catches.
	 */
	public ArrayList<Project> GetProjects(String data) {
		XmlToArrayList xmltoarraylist = new XmlToArrayList();
		ArrayList<Object> objects = xmltoarraylist.GetObjects(data, "Table",
				Project.class);
		ArrayList<Project> projects = new ArrayList<Project>();

		for (Object o : objects) {
			projects.add((Project) o);
		}

		return projects;
	}

	/**
	 * Works like GetProjects but builds PresidentIndaHouse entries.
	 */
	public ArrayList<PresidentIndaHouse> GetPresInHouse(String data) {
		XmlToArrayList xmltoarraylist = new XmlToArrayList();
		ArrayList<Object> objects = xmltoarraylist.GetObjects(data, "Table",
				PresidentIndaHouse.class);
		ArrayList<PresidentIndaHouse> projects = new ArrayList<PresidentIndaHouse>();

		for (Object o : objects) {
			projects.add((PresidentIndaHouse) o);
		}

		return projects;
	}

}
