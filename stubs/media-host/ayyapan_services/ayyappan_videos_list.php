{"VERSION":2,"VIDEOS":[
{"ID":"1","NAME":"Sabarimala Darshan","TYPE":"Temple","STATUS":"1","TIMING":"04:10","LINK":"vid00000001","IMGURL":"http://127.0.0.1:8808/ayyapan_services/icons/video1.png"},
{"ID":"2","NAME":"Makara Jyothi","TYPE":"Festival","STATUS":"1","LINK":"vid00000002","IMGURL":"http://127.0.0.1:8808/ayyapan_services/icons/video2.png"},
{"ID":"3","NAME":"Withdrawn Video","TYPE":"Temple","STATUS":"0","TIMING":"02:00","LINK":"vid00000003","IMGURL":"http://127.0.0.1:8808/ayyapan_services/icons/video3.png"},
{"ID":"4","NAME":"Pathinettam Padi","TYPE":"Temple","STATUS":"1","TIMING":"03:05","LINK":"vid00000004","IMGURL":"http://127.0.0.1:8808/ayyapan_services/icons/video1.png"}
]}
